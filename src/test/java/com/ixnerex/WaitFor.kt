package com.ixnerex

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Lets the main looper and the test's other threads run until [what] holds, for up to 20 s. */
fun waitFor(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!what()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
