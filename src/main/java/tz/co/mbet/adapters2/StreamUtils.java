/*
 * Static helper whose private constructor prevents instances; copyStream moves bytes in 1024-byte
 * chunks until the input reports end of stream.
 */
package tz.co.mbet.adapters2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Copies everything left in the input to the output. Neither stream is closed here.
     */
    static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        // read returns -1 only at end of stream, and only the first count bytes of the buffer are
        // written, so short reads copy correctly.
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }
}
