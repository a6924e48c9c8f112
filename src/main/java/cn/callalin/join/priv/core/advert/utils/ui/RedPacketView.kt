package cn.callalin.join.priv.core.advert.utils.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import image.ImageLoader
import listener.ImageLoadListener

/** A red packet on the splash: its image comes from a URL, a tap goes to the callback. */
class RedPacketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    /** Loads the image; a null or blank URL loads nothing. */
    fun setRedPackImage(url: String?) {
        if (url.isNullOrBlank()) return
        ImageLoader.load(url, object : ImageLoadListener {
            override fun onLoadFailed(ex: RuntimeException) {}

            override fun onLoadSuccess(imageUri: String, resource: Drawable) {
                setImageDrawable(resource)
            }
        })
    }

    fun setClickRedPacketCallback(callback: () -> Unit) {
        setOnClickListener { callback() }
    }
}
