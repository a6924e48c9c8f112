/*
 * Uses the system display density; for example, 10 dp at density 2.75 is 27.5, plus 0.5, which
 * gives 28.
 */
package util

import android.content.res.Resources

object DimenUtils {
    /** Density-independent pixels to pixels, rounded. */
    fun dip2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
