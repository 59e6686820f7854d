package ext;

import android.util.Log;

/**
 * This class wraps the Android's Log library.
 * It only outputs a log debug message when the debugEnable flag is true.
 * Depending on the severity of the log debug message, the class chooses one of the Log methods.
 *
 * @category Miscellaneous
 *
 */

public class AndroidLog {

    // the Log debug message flag
    private static boolean debugEnable = true;

    /**
     * Enable Log debug message trace
     */
    public static void enableLog(){

        // The flag is a plain static field with no synchronization, so a change made on one thread
        // may not be seen at once by another.
        debugEnable = true;
    }

    /**
     * Disable Log debug message trace
     */
    public static void disableLog(){

        debugEnable = false;
    }

    /**
     * Output a Log debug message depending on the severity and if debugEnable is true.
     *
     * @param severity severity of the Log debug message
     * @param tag tag of the Log debug message
     * @param msg text of the Log debug message
     */
    public static void writeDebugMsg(char severity, String tag, String msg) {

        // check if writing debug message is disabled
        if (!debugEnable) return;

        // Only the letters d, e, i, v and w pick a level; any other character, including upper
        // case, falls through to the debug level.
        if (severity == 'd') {
            Log.d(tag, msg);
        }
        else if (severity == 'e') {
            Log.e(tag, msg);
        }
        else if (severity == 'i') {
            Log.i(tag, msg);
        }
        else if (severity == 'v') {
            Log.v(tag, msg);
        }
        else if (severity == 'w') {
            Log.w(tag, msg);
        }
        else {
            // Unknown severities are logged at debug level rather than dropped.
            Log.d(tag, msg);
        }
    }

    /**
     * Output a Log debug message depending on the severity and if debugEnable is true.
     *
     * @param severity severity of the Log debug message
     * @param tag tag of the Log debug message
     * @param msg text of the Log debug message
     * @param tr A throwable that contained exceptions to output in the Log debug message
     */
    public static void writeDebugMsg(char severity, String tag, String msg, Throwable tr) {

        // check if writing debug message is disabled
        if (!debugEnable) return;

        // Same mapping as the two-argument form, with the throwable passed through to the chosen
        // Log method.
        if (severity == 'd') {
            Log.d(tag, msg, tr);
        }
        else if (severity == 'e') {
            Log.e(tag, msg, tr);
        }
        else if (severity == 'i') {
            Log.i(tag, msg, tr);
        }
        else if (severity == 'v') {
            Log.v(tag, msg, tr);
        }
        else if (severity == 'w') {
            Log.w(tag, msg, tr);
        }
        else {
            Log.d(tag, msg, tr);
        }
    }
}
