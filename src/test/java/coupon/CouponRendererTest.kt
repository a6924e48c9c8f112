/*
 * Tests CouponRenderer.renderCoupon and CouponTextBinder.bindCouponText. renderCoupon finds the
 * coupon container by id in an AdItemView and fills it with the given coupon layout, replacing
 * what was there. bindCouponText writes tip, amount and validity texts from CouponData.
 */
package coupon

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.callalin.android.sdk.advert.bean.Coupon
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.join.priv.core.common.data.CouponType
import cn.callalin.joinad.core.R
import cn.callalin.joinad.core.databinding.JoinAdFlowOldImplBinding
import cn.callalin.joinad.core.databinding.JoinAdImageTextCouponBinding
import model.CouponData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CouponRendererTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun renderCouponOnFlowItem() {
        val item = AdItemView(context)
        val flow = JoinAdFlowOldImplBinding.inflate(LayoutInflater.from(context), item, true)
        val container = flow.joinAdCouponContainer
        // Uses the flow layout's container id with the image-text coupon layout.
        fun render(coupon: Coupon?) =
            CouponRenderer.renderCoupon(item, coupon, R.id.join_ad__coupon_container, R.layout.join_ad__image_text_coupon)

        render(Coupon(source = "小店", type = 0, valueText = "5", thresholdText = "满50可用"))
        // Binds the container's child again to reach the fields of the coupon view that
        // renderCoupon inflated.
        var c = JoinAdImageTextCouponBinding.bind(container.getChildAt(0))
        assertEquals(View.VISIBLE, container.visibility)
        // source goes to the title, valueText to the amount and thresholdText to the tip. The
        // button and date get defaults because this coupon sets neither.
        assertEquals(listOf("小店", "5", "满50可用", "去领取", "金额以实际领取为准"),
            listOf(c.title, c.amount, c.tip, c.btnText, c.date).map { it.text.toString() })
        assertEquals(View.VISIBLE, c.symbol.visibility)

        // A second coupon replaces the first; type 1 hides the symbol, given texts win over defaults.
        render(Coupon(source = "店", type = 1, btnText = "立即领", disclaimer = "限新客"))
        assertEquals(1, container.childCount)
        c = JoinAdImageTextCouponBinding.bind(container.getChildAt(0))
        assertEquals(View.GONE, c.symbol.visibility)
        // No valueText leaves the amount empty rather than keeping the earlier 5.
        assertEquals(listOf("", "立即领", "限新客"), listOf(c.amount, c.btnText, c.date).map { it.text.toString() })

        // A null coupon empties the container and hides it.
        render(null)
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)

        // An item view without the container is left as it is.
        val bare = AdItemView(context)
        val child = TextView(context)
        bare.addView(child)
        // With no container in the item view, nothing is added and the existing child stays.
        CouponRenderer.renderCoupon(bare, Coupon(), R.id.join_ad__coupon_container, R.layout.join_ad__image_text_coupon)
        assertEquals(1, bare.childCount)
        assertSame(child, bare.getChildAt(0))
    }

    @Test
    fun bindCouponTextRules() {
        // The same three views are reused across cases, so every case also shows whether text left
        // by the previous one is overwritten.
        val tip = TextView(context)
        val amount = TextView(context)
        val date = TextView(context)
        fun bind(d: CouponData): List<String> {
            CouponTextBinder.bindCouponText(d, tip, amount, date)
            return listOf(tip, amount, date).map { it.text.toString() }
        }

        // Values are cut to whole numbers rather than rounded: 9.9 shows 9, and in the next case
        // the threshold 99.5 shows 99. The direct type has no threshold tip, and two dates make
        // the validity line.
        assertEquals(listOf("无门槛", "9", "有效期2024-01-01至2024-01-31"),
            bind(CouponData(CouponType.TYPE_DIRECT.type, value = 9.9, startDate = "2024-01-01", endDate = "2024-01-31")))
        // Only one date: the validity line set before is cleared.
        assertEquals(listOf("满99元使用", "10", ""),
            bind(CouponData(CouponType.TYPE_FULL_REDUCTION.type, threshold = 99.5, value = 10.0, startDate = "2024-01-01")))
        // An unknown type (-1) gets the generic tip. A blank start date counts as missing, so even
        // with an end date there is no validity line.
        assertEquals(listOf("优惠券", "3", ""),
            bind(CouponData(couponType = -1, value = 3.0, startDate = " ", endDate = "2024-01-31")))
    }
}
