/*
 * Takes error messages or throwables; the empty bodies return at once, discarding them.
 */
package com.garlero.engine.paintcore;

public class FileLog {
    public static void e(String message) {
    }

    public static void e(Throwable e) {
    }

    public static void e(Throwable e, boolean inner) {
    }
}
