/*
 * Polls the condition, moving the paused main looper 50 ms and sleeping 10 ms of real time each
 * round so that worker threads progress too.
 */
package okubo.movies.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, where the libraries deliver their results, until the condition holds.
 */
final class Looping {
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15 s limit uses the wall clock, because idleFor moves only the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
