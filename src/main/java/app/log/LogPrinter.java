/*
 * Writes a message to the Android log with Log.println. In debug mode a null tag becomes the
 * default tag and a null message becomes "null".
 */
package app.log;

import appcontext.AppContextHolder;

import android.util.Log;

public abstract class LogPrinter {

    public static int println(String tag, int priority,String msg) {
        if (AppContextHolder.isDebug) {
            if (null == tag) {
                tag = AppContextHolder.defaultTag();
            }

            if (null == msg) {
                msg = "null";
            }

            return Log.println(priority, tag, msg);
        } else {
            return Log.println(priority, tag, msg);
        }
    }
}
