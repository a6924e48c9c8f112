/*
 * Vibrates for 100 ms through the app context's Vibrator, and does nothing when the service is
 * missing.
 */
package shake

import android.os.Vibrator
import appcontext.AppContextHolder

/** Feedback for a shake that opened an ad: a short vibration. */
object ShakeHandler {
    @Suppress("DEPRECATION")
    fun handleShake() {
        AppContextHolder.context.getSystemService(Vibrator::class.java)?.vibrate(100L)
    }
}
