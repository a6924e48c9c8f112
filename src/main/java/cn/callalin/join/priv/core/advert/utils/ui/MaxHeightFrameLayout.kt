package cn.callalin.join.priv.core.advert.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * FrameLayout no taller than its `android:maxHeight`; without it, no limit.
 */
open class MaxHeightFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val maxHeight: Int = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight)).run {
        getDimensionPixelSize(0, 0).also { recycle() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            heightSpec = MeasureSpec.makeMeasureSpec(
                if (mode == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight),
                if (mode == MeasureSpec.EXACTLY) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
            )
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
