package com.syvevex;

import java.io.Closeable;
import java.io.IOException;

final class StreamUtils {
    /**
     * An IOException from the close is ignored.
     */
    static void closeQuietly(Closeable closeable) {
        try {
            // A null closeable throws here. Only an IOException is swallowed; other exceptions
            // still pass up.
            closeable.close();
        } catch (IOException e) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
