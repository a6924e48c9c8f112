/*
 * Posts the text as a long toast on the UI thread when UiThreadExecutor reports debug, and drops
 * it otherwise.
 */
package app.debug

import android.widget.Toast
import appcontext.AppContextHolder
import executor.UiThreadExecutor

/** Notes meant for whoever tests the integration: shown as a toast only while debug is on. */
object TestModeNotifier {
    fun show(text: String) {
        if (UiThreadExecutor.isDebug()) {
            UiThreadExecutor.post { Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_LONG).show() }
        }
    }
}
