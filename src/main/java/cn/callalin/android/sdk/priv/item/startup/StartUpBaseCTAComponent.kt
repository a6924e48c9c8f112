/*
 * Builds the call-to-action layer of a startup ad screen on top of the display component.
 * Construction sets up the red packet view. init() then hands the ad area, CTA layout and close
 * layout to a StartupCta helper, inflates into ctaContainer the one CTA layout chosen by the
 * item's CTA style, and decides whether the bottom shadow shows. The find methods resolve fixed
 * ids in param.view for the base class. release() tears down the base first and then the helper,
 * on which init() starts shake animations.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.CTAInfo
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.logic.click.TriggerType
import cn.callalin.join.priv.core.advert.utils.ui.CTARelativeLayout
import cn.callalin.join.priv.core.advert.utils.ui.RedPacketView
import cn.callalin.joinad.core.R
import image.GifLoader
import model.StartUpParam
import util.AppInfoUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class StartUpBaseCTAComponent(param: StartUpParam) : StartUpBaseDisplayComponent(param) {

    /**
     * Created at construction with the handler the base class holds at that point; init() later
     * gives it the views to work with.
     */
    private val ctaHelper: StartupCta = StartupCta(param, adItemHandler)

    /**
     * Runs at construction, after ctaHelper is set. A null or blank red packet URL hides the view
     * with GONE, so it takes no space. A tap on it is forwarded to adItemHandler as a CLICK
     * trigger and does nothing when that handler is null.
     */
    init {
        val redPackViewUrl = param.adItem?.redPacketUrl
        param.view.findViewById<RedPacketView>(R.id.redPacketView)?.apply {
            visibility = if (redPackViewUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            setRedPackImage(redPackViewUrl)
            setClickRedPacketCallback{
                adItemHandler?.handleClick(
                    false,
                    clickType = TriggerType.CLICK
                )
            }
        }
    }

    /**
     * Returns null when the layout lacks this id; init() then gives the helper a null ctaView and
     * finds no bottom shadow.
     */
    private fun findAdArea(): View? = param.view.findViewById(R.id.join_ad__ids_ad_click_area)

    /**
     * Nullable like findAdArea; without a CTA layout the mute view is not registered either.
     */
    private fun findCtaLayout(): CTARelativeLayout? = param.view.findViewById(R.id.join_ad__ids_cta_layout)

    /**
     * Declared non-null, so a layout without closeLayout fails here instead of passing null on.
     */
    override fun findCloseLayout(): View = param.view.findViewById(R.id.closeLayout)

    /**
     * The top container is the startup image itself, not a separate wrapper.
     */
    override fun findTopContainer(): View = findImageStartupView()

    /**
     * Casting through View means a missing view or one of another type throws at the cast rather
     * than returning null; the same holds for the next three lookups.
     */
    override fun findImageStartupView(): AdImageView = param.view.findViewById<View>(R.id.imageView) as AdImageView

    override fun findImageBottomView(): AdImageView = param.view.findViewById<View>(R.id.imageBottomView) as AdImageView

    override fun findTimeTextView(): TextView = param.view.findViewById<View>(R.id.down) as TextView

    override fun findBottomContainer(): ViewGroup = param.view.findViewById<View>(R.id.bottomContainer) as ViewGroup

    /**
     * This layout shows no description text.
     */
    override fun findDescriptionTextView(): TextView? = null

    /**
     * Returns null with no ad item. Otherwise it hides both the floating and the bottom CTA labels
     * with INVISIBLE, which keeps their space, and returns the floating one.
     */
    override fun findIconTextView(): TextView? {
        param.adItem ?: return null
        val floatCtaTextView = param.view.findViewById<TextView>(R.id.adsdk__ids_cta_label_float).apply {
            visibility = View.INVISIBLE
        }
        param.view.findViewById<TextView>(R.id.join_ad__ids_cta_label_bottom).apply {
            visibility = View.INVISIBLE
        }
        return floatCtaTextView
    }

    /**
     * Views are assigned to the helper before the first bindClickListeners(). The container is
     * rebuilt afterwards, and bindClickListeners() runs again in the click-style branches once
     * their views are inflated.
     */
    override fun init() {
        super.init()
        ctaHelper.apply {
            val adArea = findAdArea()
            val ctaLayout = findCtaLayout()
            val closeLayout = findCloseLayout()
            
            // 初始化阶段：底部黑色阴影默认隐藏
            val bottomShadowView = adArea?.rootView?.findViewById<View>(R.id.bottomShadow)
            // Looked up through the root view, so it need not sit inside the ad area; it stays
            // hidden unless the branch below turns it on.
            bottomShadowView?.visibility = View.GONE
            
            this.ctaView = adArea
            this.ctaLayout = ctaLayout
            this.freeTouchView = closeLayout
            bindClickListeners()
            
            // Skipped when the holder's view has no ctaContainer; otherwise the container is
            // emptied so only the layout inflated below remains.
            adViewHolder.view.findViewById<ViewGroup>(R.id.ctaContainer)?.let { ctaContainer ->
                ctaContainer.removeAllViews()
                val text = ad?.adItem?.ctaInfo?.ctaText
                // Missing or blank CTA text hides the whole container and leaves the shadow off.
                if (!text.isNullOrBlank()) {
                    // 控制底部阴影显示：
                    // 有应用信息时显示统一的黑色阴影
                    val adContent = ad?.adItem?.content
                    // Example: an item with valid app info shows the shadow even in the
                    // floating-arrow style. Without valid app info, the three listed styles keep
                    // the shadow hidden and every other style shows it.
                    val shouldShowShadow = if (AppInfoUtils.isValid(adContent?.action?.appInfo)) {
                        true
                    } else {
                        val ctaType = adViewHolder.adItem?.ctaInfo?.ctaStyle ?: 0
                        // 样式 0、5、8 不显示阴影，其他样式都显示统一的黑色阴影
                        ctaType != CTAInfo.START_UP_CTA_STYLE1_FLOAT_ARROW && ctaType != CTAInfo.START_UP_CTA_STYLE6_FLOAT_ARROW_LARGE &&
                            ctaType != CTAInfo.START_UP_CTA_STYLE9_SLIDE_AND_SHAKE
                    }
                    if (shouldShowShadow) {
                        bottomShadowView?.visibility = View.VISIBLE
                    }
                    
                    // Any style not listed falls to the else branch and gets the standard
                    // floating-arrow layout; a missing style is treated as 0.
                    when (adViewHolder.adItem?.ctaInfo?.ctaStyle ?: 0) {
                        CTAInfo.START_UP_CTA_STYLE6_FLOAT_ARROW_LARGE -> { // 浮动箭头
                            LayoutInflater.from(ctaContainer.context).inflate(R.layout.join_ad__startup_cta6_float, ctaContainer)
                            adViewHolder.view.findViewById<TextView>(R.id.join_ad__ids_component_cta_text).text = text
                            adViewHolder.view.findViewById<ImageView>(R.id.float_cta_image).apply {
                                setImageResource(R.drawable.join_ad__startup_cta136_gif_arrow)
                            }
                            bindClickListeners()
                        }
                        CTAInfo.START_UP_CTA_STYLE7_FLOAT_SHAKE2 -> { // 摇一摇
                            LayoutInflater.from(ctaContainer.context).inflate(R.layout.join_ad__startup_cta7_shake, ctaContainer)
                            adViewHolder.view.findViewById<TextView>(R.id.join_ad__ids_component_cta_text).text = text
                            // The literal is used only when ctaTitle() returns null.
                            adViewHolder.view.findViewById<TextView>(R.id.title).text = ad?.ctaTitle() ?: "摇一摇 或 点击图标"
                            // The shake layout must contain shakeImage or the !! throws; the
                            // helper starts shaking this image and the GIF plays in it.
                            adViewHolder.view.findViewById<ImageView>(R.id.shakeImage)!!.apply {
                                ctaHelper.startShake(this)
                                GifLoader.load(this, R.drawable.join_ad__startup_cta7_cta9_gif_shake_gif, 0, 21)
                            }
                            bindClickListeners()
                        }
                        CTAInfo.START_UP_CTA_STYLE8_SLIDE2 -> { // 向上滑动
                            LayoutInflater.from(ctaContainer.context).inflate(R.layout.join_ad__startup_cta8_slide, ctaContainer)
                            adViewHolder.view.findViewById<TextView>(R.id.title).text = ad?.ctaTitle() ?: "向上滑动"
                            // Slide styles bind touch handling instead of clicks, passing the CTA
                            // text, the slide drawable and the direction.
                            bindSlideTouch(text, R.drawable.join_ad__startup_cta8_cta9_slide, SlideDirection.UP)
                        }
                        CTAInfo.START_UP_CTA_STYLE9_SLIDE_AND_SHAKE -> { // 摇一摇或向上滑动
                            LayoutInflater.from(ctaContainer.context).inflate(R.layout.join_ad__startup_cta9_slide_and_shake, ctaContainer)
                            adViewHolder.view.findViewById<TextView>(R.id.join_ad__ids_component_cta_text).text = text
                            adViewHolder.view.findViewById<TextView>(R.id.title).text = ad?.ctaTitle() ?: "摇一摇 或 向上滑动"
                            // Pairs the shake image of the shake style with the upward slide touch
                            // of the slide style.
                            adViewHolder.view.findViewById<ImageView>(R.id.shakeImage)!!.apply {
                                ctaHelper.startShake(this)
                                GifLoader.load(this, R.drawable.join_ad__startup_cta7_cta9_gif_shake_gif, 0, 21)
                            }
                            bindSlideTouch(text, R.drawable.join_ad__startup_cta8_cta9_slide, SlideDirection.UP)
                        }
                        CTAInfo.START_UP_CTA_STYLE10_TILT -> {
                            // The tilt style builds its own content inside the container.
                            setupTiltCta(ctaContainer, text)
                        }
                        CTAInfo.START_UP_CTA_STYLE11_SLIDE_ALL_DIRECTION -> { // 任意方向滑动屏幕
                            LayoutInflater.from(ctaContainer.context).inflate(R.layout.join_ad__startup_cta11_slide, ctaContainer)
                            adViewHolder.view.findViewById<TextView>(R.id.title).text = ad?.ctaTitle() ?: "滑动屏幕"
                            // Same steps as the upward slide, with direction ALl and its own
                            // drawable.
                            bindSlideTouch(text, R.drawable.join_ad__startup_cta11_slide, SlideDirection.ALl)
                        }
                        CTAInfo.START_UP_CTA_STYLE12_SLIDE_ALL_DIRECTION_SHAKE -> {
                            // The last three styles share setupCta and differ only in whether an
                            // arrow is shown and whether the CTA redirects automatically.
                            setupCta(ctaContainer, text, shouldShowArrow = true, shouldAutoRedirect = false)
                        }
                        CTAInfo.START_UP_CTA_STYLE13_SLIDE_ALL_DIRECTION_TILT -> {
                            setupCta(ctaContainer, text, shouldShowArrow = false, shouldAutoRedirect = true)
                        }
                        CTAInfo.START_UP_CTA_STYLE13_SLIDE_ALL_DIRECTION -> {
                            setupCta(ctaContainer, text, shouldShowArrow = false, shouldAutoRedirect = false)
                        }
                        else -> {
                            // Same steps as the large floating-arrow branch, but with the standard
                            // floating layout.
                            LayoutInflater.from(ctaContainer.context).inflate(R.layout.join_ad__startup_cta1_float, ctaContainer)
                            adViewHolder.view.findViewById<TextView>(R.id.join_ad__ids_component_cta_text).text = text
                            adViewHolder.view.findViewById<ImageView>(R.id.float_cta_image).apply {
                                setImageResource(R.drawable.join_ad__startup_cta136_gif_arrow)
                            }
                            bindClickListeners()
                        }
                    }

                } else {
                    ctaContainer.visibility = View.INVISIBLE
                }
            }
            // 静音按钮区域不参与 CTA 触摸
            param.view.findViewById<View>(R.id.muteLayout)?.apply {
                // Runs only when both the mute view and the helper's ctaLayout exist.
                ctaHelper.ctaLayout?.addFreeTouchView(this)
            }
        }
    }

    /**
     * Base release runs first, then the helper releases what init() started on it.
     */
    override fun release() {
        super.release()
        ctaHelper.release()
    }

}
