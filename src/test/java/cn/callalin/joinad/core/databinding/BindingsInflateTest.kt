/*
 * Inflates every view-binding class of the module under Robolectric, so any binding that fails to
 * inflate or bind throws and fails the test. It then checks how the startup binding attaches to a
 * parent and how the views inside its includes, and those of the dialog layout, are wired.
 */
package cn.callalin.joinad.core.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val context = RuntimeEnvironment.getApplication()
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        // Each bind looks up every view with its declared class, nested bindings included.
        val bindings: List<ViewBinding> = listOf(
            JoinAdStartupBinding.inflate(inflater, parent, true),
            JoinAdStartupVideoLargeBinding.inflate(inflater, parent, false),
            JoinAdStartupVideoSmallBinding.inflate(inflater),
            JoinAdStartupDialogImageTextBinding.inflate(inflater),
            JoinAdStartupCouponBinding.inflate(inflater),
            JoinAdStartupCloseBinding.inflate(inflater),
            JoinAdStartupCta7ShakeBinding.inflate(inflater),
            JoinAdFlowBbxImplBinding.inflate(inflater),
            JoinAdFlowLargeImageImplBinding.inflate(inflater),
            JoinAdFlowOldImplBinding.inflate(inflater),
            JoinAdImageTextCouponBinding.inflate(inflater),
            JoinAdToutiaoAdFlowIconImageCouponBinding.inflate(inflater),
            JoinAdThirdCloseBinding.inflate(inflater),
            JoinAdThirdCloseCountdownBinding.inflate(inflater),
        )
        // Only the first binding is attached (attachToParent true). The second is given the parent
        // but not attached, and the rest get no parent.
        assertEquals(1, parent.childCount)

        val startup = bindings[0] as JoinAdStartupBinding
        assertSame(parent.getChildAt(0), startup.root)
        // The startup layout's root view is the one bound as joinAdIdsCtaLayout.
        assertSame(startup.root, startup.joinAdIdsCtaLayout)
        // The includes carry the ids the outer binding looks up, and their nested views are bound.
        assertSame(startup.adsdkCouponContainer.root, startup.root.findViewById(cn.callalin.joinad.core.R.id.adsdk__coupon_container))
        assertSame(startup.closeLayout.root, startup.root.findViewById(cn.callalin.joinad.core.R.id.closeLayout))
        // down lives inside the closeLayout include, yet lookup from the outer root reaches it.
        assertSame(startup.closeLayout.down, startup.root.findViewById(cn.callalin.joinad.core.R.id.down))
        val dialog = bindings[3] as JoinAdStartupDialogImageTextBinding
        // In the dialog layout, the close include sits directly inside topContainer.
        assertSame(dialog.topContainer, dialog.closeLayout.root.parent)
    }
}
