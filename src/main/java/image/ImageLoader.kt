/*
 * Fetches and decodes a bitmap on AppContextHolder's executor, then posts the outcome to the
 * listener on the main thread, so the listener never runs on the worker.
 */
package image

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import appcontext.AppContextHolder
import executor.UiThreadExecutor
import listener.ImageLoadListener
import java.net.URL

/** Loads an image URL (http, https or file) on the SDK's executor and tells the listener on the main thread. */
object ImageLoader {
    fun load(url: String?, listener: ImageLoadListener) {
        // A null URL becomes empty, which URL rejects, so the load ends in onLoadFailed.
        val uri = url.orEmpty()
        AppContextHolder.executor.execute {
            val bitmap = try {
                URL(uri).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                UiThreadExecutor.post { listener.onLoadFailed(RuntimeException("image load failed: $uri", e)) }
                return@execute
            }
            UiThreadExecutor.post {
                // decodeStream gives null for bytes it cannot read as an image, and that is
                // reported as a failure.
                if (bitmap == null) {
                    listener.onLoadFailed(RuntimeException("not an image: $uri"))
                } else {
                    listener.onLoadSuccess(uri, BitmapDrawable(AppContextHolder.context.resources, bitmap))
                }
            }
        }
    }
}
