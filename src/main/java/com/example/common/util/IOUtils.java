/*
 * Only IOException is swallowed, so a close inside cleanup can't replace the caller's exception; a
 * runtime exception from close still propagates.
 */
package com.example.common.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
