/*
 * Chooses between an animated and a still image. When both the platform and the caller's minimum
 * allow it, the resource is decoded with ImageDecoder and started; otherwise setImageResource
 * shows it still.
 */
package image

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows a GIF resource in an image view. */
object GifLoader {
    /**
     * Plays the GIF from API 28 (ImageDecoder) and [minSdk] on, [loopCount] times or forever for
     * 0. Below that, or for a resource that is not an animated image, the drawable shows still.
     */
    fun load(view: ImageView, @DrawableRes resId: Int, loopCount: Int, minSdk: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= minSdk) {
            val drawable = try {
                ImageDecoder.decodeDrawable(ImageDecoder.createSource(view.resources, resId))
            } catch (e: Exception) {
                // A decode failure falls through to the still image instead of throwing.
                null
            }
            if (drawable is AnimatedImageDrawable) {
                // repeatCount counts the repeats after the first play, so loopCount 3 becomes 2
                // and the GIF plays three times.
                drawable.repeatCount = if (loopCount == 0) AnimatedImageDrawable.REPEAT_INFINITE else loopCount - 1
                view.setImageDrawable(drawable)
                drawable.start()
                return
            }
        }
        view.setImageResource(resId)
    }
}
