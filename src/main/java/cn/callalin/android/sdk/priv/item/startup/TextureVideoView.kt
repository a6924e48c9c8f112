package cn.callalin.android.sdk.priv.item.startup

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * Surface the startup video is drawn on.
 */
open class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs)
