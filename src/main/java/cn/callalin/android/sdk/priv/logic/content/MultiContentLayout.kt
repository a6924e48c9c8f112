package cn.callalin.android.sdk.priv.logic.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Row holding the content views (images) of a flow ad item.
 */
open class MultiContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
