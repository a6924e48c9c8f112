/*
 * These are plain static fields with no guard: they stay null or false until set, and getContext
 * returns the same field as context.
 */
package appcontext;

import android.app.Application;

import java.util.concurrent.Executor;

/**
 * Holds the application, the SDK's background executor and the debug switch, set once by the
 * SDK's start.
 */
public final class AppContextHolder {
    public static Application context;
    public static Executor executor;
    public static boolean isDebug;

    private AppContextHolder() {
    }

    public static Application getContext() {
        return context;
    }

    /** The tag of the SDK's own log lines. */
    public static String defaultTag() {
        return "JoinAd";
    }
}
