/*
 * Represents one file part of a multipart body. The constructor builds the part header up front
 * from the owning MultipartEntity: boundary line, content disposition, content type, encoding
 * header and a blank CRLF. getLength can therefore sum the header, the file size and the trailing
 * CRLF before anything is written. writeTo sends exactly those bytes and reports each chunk to the
 * owner through addBytesWritten.
 */
package com.syvevex;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

class FilePart {
    public byte[] header;
    public File file;
    final MultipartEntity owner;

    public FilePart(MultipartEntity entity, String name,
            File file, String contentType) {
        owner = entity;
        header = buildHeader(name, file.getName(), contentType);
        this.file = file;
    }

    public FilePart(MultipartEntity entity, String name,
            File file, String contentType, String fileName) {
        owner = entity;
        // A null or empty fileName falls back to the file's own name, the same one the first
        // constructor uses.
        if (TextUtils.isEmpty(fileName))
            fileName = file.getName();
        header = buildHeader(name, fileName, contentType);
        this.file = file;
    }

    private byte[] buildHeader(String name, String fileName, String contentType) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // owner must be set before this runs, because every header piece comes from it. An
            // IOException here is only logged, and the bytes gathered so far are returned.
            bos.write(owner.boundaryLine);
            bos.write(owner.contentDisposition(name, fileName));
            bos.write(owner.contentType(contentType));
            bos.write(MultipartEntity.ENCODING_HEADER);
            bos.write(MultipartEntity.CR_LF);
        } catch (IOException e) {
            Log.e("SimpleMultipartEntity", "createHeader ByteArrayOutputStream exception", e);
        }
        return bos.toByteArray();
    }

    public long getLength() {
        // Matches writeTo byte for byte while the file is unchanged; a missing file counts as
        // length 0.
        return file.length() + MultipartEntity.CR_LF.length
                + header.length;
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(header);
        MultipartEntity.addBytesWritten(owner, header.length);
        // The file is opened after the header is written, so a missing file throws here with the
        // header already sent. The finally block closes the stream even when a write fails.
        FileInputStream filestream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = filestream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                MultipartEntity.addBytesWritten(owner, read);
            }
            outputStream.write(MultipartEntity.CR_LF);
            MultipartEntity.addBytesWritten(owner, MultipartEntity.CR_LF.length);
            outputStream.flush();
        } finally {
            StreamUtils.closeQuietly(filestream);
        }
    }
}
