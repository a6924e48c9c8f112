package cn.callalin.android.sdk.advert.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view of one ad item; the item's layout is inflated into it.
 */
open class AdItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
