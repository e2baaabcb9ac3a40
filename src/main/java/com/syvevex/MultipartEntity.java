package com.syvevex;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The parts of a multipart/form-data body that FilePart writes with: a boundary made when the
 * entity is created, the part-header lines, and the count of bytes written so far.
 */
class MultipartEntity {
    static final byte[] CR_LF = "\r\n".getBytes(StandardCharsets.US_ASCII);
    static final byte[] ENCODING_HEADER =
            "Content-Transfer-Encoding: binary\r\n".getBytes(StandardCharsets.US_ASCII);
    private static final char[] BOUNDARY_CHARS =
            "-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    final String boundary;
    final byte[] boundaryLine;
    long bytesWritten;

    MultipartEntity() {
        StringBuilder buf = new StringBuilder();
        Random rand = new Random();
        // 30 characters drawn from a set of 64. Every one is ASCII, so the US_ASCII bytes match
        // the string.
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = buf.toString();
        // A boundary "abc" gives the line "--abc\r\n", which starts a part.
        boundaryLine = ("--" + boundary + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    byte[] contentDisposition(String name, String fileName) {
        // UTF-8 keeps the bytes of non-ASCII names and file names, which US_ASCII would replace.
        return ("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
                + "\"\r\n").getBytes(StandardCharsets.UTF_8);
    }

    byte[] contentType(String type) {
        return ("Content-Type: " + type + "\r\n").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Adds count to the bytes written so far; FilePart calls it after each write.
     */
    static void addBytesWritten(MultipartEntity entity, long count) {
        // A long keeps the count right past 2 GB of file data.
        entity.bytesWritten += count;
    }
}
