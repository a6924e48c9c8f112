package model

import java.io.Serializable

/**
 * 优惠券数据
 */
data class CouponData(
    /**
     * 类型, see CouponType.type
     */
    var couponType: Int = 0,
    /**
     * 满减-满-金额
     */
    var threshold: Double = 0.0,
    /**
     * 优惠金额
     */
    var value: Double = 0.0,
    var startDate: String? = null,
    var endDate: String? = null
) : Serializable
