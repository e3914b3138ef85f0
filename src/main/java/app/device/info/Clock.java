/*
 * Gives a millisecond reading from System.nanoTime, whose origin is arbitrary, so only differences
 * between two readings are meaningful.
 */
package app.device.info;

import java.util.concurrent.TimeUnit;

public final class Clock {

    public static double nowMillis() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }
}
