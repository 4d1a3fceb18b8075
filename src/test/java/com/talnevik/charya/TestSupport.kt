package com.talnevik.charya

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Room refuses queries on the main thread, which is the test's. */
fun <T> offMain(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** Lets the main looper run until [until] holds or 20 seconds have passed, then runs what is due. */
fun idle(until: () -> Boolean = { true }) {
    val deadline = System.currentTimeMillis() + 20_000
    // The loop runs at least once, so posted work runs even when until already holds.
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // This gives background threads real time, since idleFor only moves the looper's clock.
        Thread.sleep(20)
    } while (!until() && System.currentTimeMillis() < deadline)
    shadowOf(Looper.getMainLooper()).idle()
}
