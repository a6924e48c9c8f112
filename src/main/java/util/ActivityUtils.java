/*
 * Unwraps a weak activity reference while tolerating null, so callers need not check the reference
 * itself; the class cannot be instantiated.
 */
package util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The referenced activity, or null when there is none or it has been collected. */
    public static Activity toActivity(WeakReference<Activity> ref) {
        return ref == null ? null : ref.get();
    }
}
