/*
 * The two outcomes ImageLoader reports; a success carries the URL string it was given.
 */
package listener

import android.graphics.drawable.Drawable

/** Told on the main thread how an image load ended. */
interface ImageLoadListener {
    fun onLoadFailed(ex: RuntimeException)

    fun onLoadSuccess(imageUri: String, resource: Drawable)
}
