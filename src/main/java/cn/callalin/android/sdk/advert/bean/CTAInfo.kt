/*
 * Holds an advert's call-to-action style code, texts, deep-link URL, tilt settings and sensitivity
 * scale, and can be serialized or cloned.
 */
package cn.callalin.android.sdk.advert.bean

import cn.callalin.join.priv.core.common.utils.TiltConfigJsonData
import java.io.Serializable

/**
 * 广告行为样式
 */
data class CTAInfo(
    var ctaStyle: Int = 0,
    var ctaText: String? = null,
    var ctaTitle: String? = null,
    var ctaBtnDplUrl: String? = null,
    /**
     * 灵敏度缩放
     */
    var sensitiveScale: Float = 1.0f,
    /**
     * 倾斜交互配置
     */
    var interactZ: TiltConfigJsonData? = null
) : Serializable, Cloneable {

    /**
     * Start-up style codes are 0 and 5 through 13, so the dialog code 1 matches none of them.
     */
    companion object {
        const val START_UP_CTA_STYLE1_FLOAT_ARROW = 0
        const val START_UP_CTA_STYLE6_FLOAT_ARROW_LARGE = 5
        const val START_UP_CTA_STYLE7_FLOAT_SHAKE2 = 6
        const val START_UP_CTA_STYLE8_SLIDE2 = 7
        const val START_UP_CTA_STYLE9_SLIDE_AND_SHAKE = 8
        const val START_UP_CTA_STYLE10_TILT = 9
        const val START_UP_CTA_STYLE11_SLIDE_ALL_DIRECTION = 10
        const val START_UP_CTA_STYLE12_SLIDE_ALL_DIRECTION_SHAKE = 11
        const val START_UP_CTA_STYLE13_SLIDE_ALL_DIRECTION_TILT = 12
        const val START_UP_CTA_STYLE13_SLIDE_ALL_DIRECTION = 13
        const val DIALOG_CTA_STYLE1_SLIDE = 1
    }

    /**
     * 是否展示交互区
     */
    fun showCta() = !ctaText.isNullOrBlank()

    /**
     * Uses the data-class copy() instead of super.clone(), so it never throws
     * CloneNotSupportedException. The copy is shallow: the clone and the original share the same
     * interactZ object, so changing that object through one changes it for both.
     */
    public override fun clone() = copy()
}
