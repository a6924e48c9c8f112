/*
 * Writes a coupon's tip, amount and validity text into three given views and picks the tip by
 * coupon type.
 */
package coupon

import android.widget.TextView
import cn.callalin.join.priv.core.common.data.CouponType
import model.CouponData

object CouponTextBinder {
    fun bindCouponText(couponData: CouponData, tip: TextView, amount: TextView, date: TextView) {
        if (couponData.couponType == CouponType.TYPE_DIRECT.type) {
            tip.text = "无门槛"
        } else if (couponData.couponType == CouponType.TYPE_FULL_REDUCTION.type) {
            // toInt truncates, so a threshold of 99.9 shows as 99, and the amount below is
            // truncated the same way.
            tip.text = "满${couponData.threshold.toInt()}元使用"
        } else {
            tip.text = "优惠券"
        }

        amount.text = couponData.value.toInt().toString()

        val start = couponData.startDate
        val end = couponData.endDate
        // The date view is filled only when both dates are present and not blank, and is cleared
        // otherwise.
        if (!start.isNullOrBlank() && !end.isNullOrBlank()) {
            date.text = "有效期${start}至${end}"
        } else {
            date.text = ""
        }
    }
}
