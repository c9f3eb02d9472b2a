package com.ixnerex

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Lets the main looper (or [step], such as a Compose host's frames) and the test's other threads run until [what] holds, for up to [seconds]. */
fun waitFor(seconds: Int = 20, step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, what: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    // Checked before any step, so a condition that already holds returns at once; otherwise it is
    // polled every 20 ms.
    while (!what()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
        step()
    }
}
