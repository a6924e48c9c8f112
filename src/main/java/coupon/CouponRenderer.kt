/*
 * Fills a container inside an AdItemView with one freshly inflated coupon layout and replaces
 * whatever the container held. A null coupon hides the container. Any exception while inflating or
 * binding also hides it, and success makes it VISIBLE.
 */
package coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.sdk.advert.bean.Coupon
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.joinad.core.R

/**
 * 优惠券渲染工具
 */
object CouponRenderer {
    
    /**
     * 渲染优惠券到容器
     */
    fun renderCoupon(
        view: AdItemView,
        coupon: Coupon?,
        containerId: Int,
        layoutId: Int
    ) {
        // The cast assumes the AdItemView is a View. If no container has this id, the call ends
        // with nothing changed.
        val container = (view as View).findViewById<ViewGroup>(containerId) ?: return
        
        // 清除之前的视图
        container.removeAllViews()
        
        if (coupon == null) {
            container.visibility = View.GONE
            return
        }
        
        // 加载布局
        try {
            // attachToRoot is false so that the container's layout params apply, and addView below
            // then attaches the layout exactly once.
            val couponView = LayoutInflater.from(container.context)
                .inflate(layoutId, container, false)

            container.addView(couponView)

            // 填充数据
            bindCouponViews(couponView, coupon)

            container.visibility = View.VISIBLE
        } catch (e: Exception) {
            // 出现异常时隐藏容器
            container.visibility = View.GONE
        }
    }
    
    /**
     * 绑定优惠券数据到视图
     */
    private fun bindCouponViews(view: View, coupon: Coupon) {
        view.findViewById<TextView>(R.id.title)?.text = coupon.source ?: ""
        // The currency symbol shows only for coupons of type 0, and every other type hides it.
        view.findViewById<TextView>(R.id.symbol)?.visibility = if (coupon.type == 0) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.amount)?.text = coupon.valueText ?: ""
        view.findViewById<TextView>(R.id.tip)?.text = coupon.thresholdText ?: ""
        // A null or blank button text or disclaimer falls back to a fixed default text.
        view.findViewById<TextView>(R.id.btnText)?.text = coupon.btnText?.takeIf { it.isNotBlank() } ?: "去领取"
        view.findViewById<TextView>(R.id.date)?.text = coupon.disclaimer?.takeIf { it.isNotBlank() } ?: "金额以实际领取为准"
    }
}
