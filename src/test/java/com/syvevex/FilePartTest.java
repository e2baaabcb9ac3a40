/*
 * Checks FilePart byte for byte against a temporary 16-byte file. The expected output is the
 * boundary line, disposition, type and encoding headers, a blank line, the content and a closing
 * CRLF. The test also requires getLength and the entity's bytesWritten to equal the number of
 * bytes written. A second test reads only the built header, to show that an empty display name
 * falls back to the file's own name.
 */
package com.syvevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilePartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File photo() throws Exception {
		File file = folder.newFile("photo.jpg");
		// Sixteen ASCII bytes, so the content part of the expected output is known exactly.
		Files.write(file.toPath(), "some image bytes".getBytes(StandardCharsets.US_ASCII));
		return file;
	}

	@Test
	public void writesHeaderContentAndCrLfAndCountsThem() throws Exception {
		MultipartEntity entity = new MultipartEntity();
		FilePart part = new FilePart(entity, "upload", photo(), "image/jpeg");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		part.writeTo(out);

		// The boundary is random per entity, so the expected text takes it from the entity itself.
		String expected = "--" + entity.boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"upload\"; filename=\"photo.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n"
				+ "Content-Transfer-Encoding: binary\r\n"
				+ "\r\n"
				+ "some image bytes\r\n";
		assertArrayEquals(expected.getBytes(StandardCharsets.US_ASCII), out.toByteArray());
		// The length reported before or after writing and the count the part added to the entity
		// both match the real output size.
		assertEquals(out.size(), part.getLength());
		assertEquals(out.size(), entity.bytesWritten);
	}

	@Test
	public void emptyDisplayNameFallsBackToTheFileName() throws Exception {
		MultipartEntity entity = new MultipartEntity();
		String fallback = new String(new FilePart(entity, "upload", photo(), "image/png", "").header,
				StandardCharsets.UTF_8);
		// The file here is the folder itself, but only the header is read, and it is built from
		// the given name "me.png".
		String given = new String(new FilePart(entity, "upload", folder.getRoot(), "image/png", "me.png").header,
				StandardCharsets.UTF_8);
		assertTrue(fallback.contains("filename=\"photo.jpg\"\r\nContent-Type: image/png\r\n"));
		assertTrue(given.contains("filename=\"me.png\"\r\n"));
	}
}
