package cn.callalin.android.sdk.advert.bean

import java.io.Serializable

/**
 * 优惠券
 */
data class Coupon(
    var source: String? = null,
    /**
     * 优惠类型
     */
    var type: Int = 0,
    /**
     * 满减-满-阈值
     */
    var threshold: Int = 0,
    /**
     * 满减-满-文字
     */
    var thresholdText: String? = null,
    /**
     * 优惠值
     */
    var value: String? = null,
    /**
     * 优惠值文字
     */
    var valueText: String? = null,
    /**
     * 开始时间
     */
    var startTime: String? = null,
    /**
     * 到期时间
     */
    var expireTime: String? = null,

    /**
     * 按钮文案
     */
    var btnText: String? = null,

    /**
     * 免责声明
     */
    var disclaimer: String? = null
) : Serializable
