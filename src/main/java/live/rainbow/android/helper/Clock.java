/*
 * Measures the wall-clock time between one start and the next stop and logs both moments through
 * Logger. All state is static, so only one measurement runs in the whole process, and a second
 * start before stop overwrites the first name and start time.
 */
package live.rainbow.android.helper;

import com.orhanobut.logger.Logger;

@SuppressWarnings("unused")
public class Clock {
    private static String eventName;
    private static long start;
    private static boolean started;
    private static long end;

    private Clock() {

    }

    public static void start() {
        start("Event");
    }

    public static void start(String name) {
        started = true;
        eventName = name;
        start = System.currentTimeMillis();
        Logger.d("[" + start + "]Clock started for " + eventName);
    }

    public static void stop() {
        // A stop with no active start logs nothing; clearing started after logging makes a
        // repeated stop a no-op.
        if (started) {
            end = System.currentTimeMillis();
            long diff = end - start;
            Logger.d("[" + end + "]" + eventName + " took " + diff + " ms");
            started = false;
        }
    }
}
