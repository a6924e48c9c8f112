package cn.callalin.android.sdk.advert.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Image view of an ad's picture.
 */
open class AdImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs)
