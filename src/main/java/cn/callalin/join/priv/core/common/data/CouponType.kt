package cn.callalin.join.priv.core.common.data

/**
 * 优惠券类型
 */
enum class CouponType(val type: Int) {
    /** 无门槛 */
    TYPE_DIRECT(1),

    /** 满减 */
    TYPE_FULL_REDUCTION(2)
}
