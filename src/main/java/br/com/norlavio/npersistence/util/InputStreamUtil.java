/*
 * Closes any Closeable without letting a failure escape, and does nothing for null.
 */
package br.com.norlavio.npersistence.util;

import java.io.Closeable;

public final class InputStreamUtil {
    private InputStreamUtil() {
        // Throwing here means no instance can be made, even if the private constructor is reached
        // by reflection.
        throw new AssertionError();
    }

    public static void closeInputStream(Closeable is) {
        if (is != null) {
            try {
                // Any Throwable from close, Errors included, is caught and discarded.
                is.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
