package cn.callalin.android.sdk.priv.item.startup

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.priv.logic.click.TriggerType
import cn.callalin.join.priv.core.advert.utils.ui.CTARelativeLayout
import cn.callalin.join.priv.core.common.utils.TiltConfigJsonData
import cn.callalin.joinad.core.R
import model.StartUpParam
import shake.ShakeDetector
import shake.ShakeListener
import kotlin.math.abs
import kotlin.math.atan2

/** The call-to-action of a startup splash: taps, slides, shakes and tilts that open the item. */
class StartupCta(param: StartUpParam, adItemHandler: AdItemHandler?) {

    /** The ad area that a tap opens. */
    var ctaView: View? = null

    /** The splash root that watches slides. */
    var ctaLayout: CTARelativeLayout? = null

    /** An area whose touches are its own (the close area). */
    var freeTouchView: View? = null

    val ad: AdItemHandler? = adItemHandler

    val adViewHolder: StartUpParam = param

    private var shakeDetector: ShakeDetector? = null
    private var tiltListener: SensorEventListener? = null
    private val handler = Handler(Looper.getMainLooper())

    private fun open(isAuto: Boolean, type: TriggerType) {
        ad?.handleClick(isAuto, clickType = type)
    }

    /** A tap on the ad area or the call-to-action opens the item; the free-touch view keeps its taps. */
    fun bindClickListeners() {
        freeTouchView?.let { ctaLayout?.addFreeTouchView(it) }
        val click = View.OnClickListener { open(false, TriggerType.CLICK) }
        ctaView?.setOnClickListener(click)
        adViewHolder.view.findViewById<View>(R.id.ctaContainer)?.setOnClickListener(click)
        adViewHolder.view.findViewById<View>(R.id.join_ad__ids_cta_click_area)?.setOnClickListener(click)
    }

    /** Shows the text and slide image; a slide of 60 dp in [direction] anywhere on the splash opens the item. */
    fun bindSlideTouch(text: String, @DrawableRes slideImage: Int, direction: SlideDirection) {
        adViewHolder.view.findViewById<TextView>(R.id.join_ad__ids_component_cta_text)?.text = text
        adViewHolder.view.findViewById<ImageView>(R.id.slide_image)?.setImageResource(slideImage)
        val distance = 60 * adViewHolder.view.resources.displayMetrics.density
        ctaLayout?.slideListener = { dx, dy ->
            direction.accepts(dx, dy, distance).also { if (it) open(false, TriggerType.SLIDE) }
        }
    }

    /** A shake of the phone opens the item, while [view] is attached. */
    fun startShake(view: ImageView) {
        shakeDetector?.stop()
        shakeDetector = ShakeDetector(view, null).apply {
            listener = object : ShakeListener {
                override fun onShake(x: Float, y: Float, z: Float): Boolean {
                    open(false, TriggerType.SHAKE)
                    return true
                }
            }
            start()
        }
    }

    /** Style 9: turning the phone past the item's angle (interactZ) opens it; a tap does too. */
    fun setupTiltCta(container: ViewGroup, text: String) {
        LayoutInflater.from(container.context).inflate(R.layout.join_ad__startup_cta10_tilt, container)
        adViewHolder.view.findViewById<TextView>(R.id.join_ad__ids_component_cta_text)!!.text = text
        adViewHolder.view.findViewById<TextView>(R.id.title)!!.text = ad?.ctaTitle() ?: "转动手机"
        bindClickListeners()
        val limit = (adViewHolder.adItem?.ctaInfo?.interactZ ?: TiltConfigJsonData()).angle
        val sensorManager = container.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Upright, gravity lies along y; turning the phone in its screen's plane moves it to x.
                val angle = Math.toDegrees(atan2(event.values[0], event.values[1]).toDouble())
                if (abs(angle) >= limit) {
                    sensorManager.unregisterListener(this)
                    open(false, TriggerType.TILT)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }
        tiltListener = listener
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * Styles 11 to 13: a slide in any direction or a tap opens the item; [shouldShowArrow] shows
     * the arrow, and with [shouldAutoRedirect] the item opens by itself once its show time has passed.
     */
    fun setupCta(container: ViewGroup, text: String, shouldShowArrow: Boolean, shouldAutoRedirect: Boolean) {
        LayoutInflater.from(container.context).inflate(R.layout.join_ad__startup_cta12_slide, container)
        adViewHolder.view.findViewById<TextView>(R.id.title)!!.text = ad?.ctaTitle() ?: "滑动屏幕"
        adViewHolder.view.findViewById<ImageView>(R.id.float_cta_image)!!.visibility =
            if (shouldShowArrow) View.VISIBLE else View.GONE
        bindClickListeners()
        bindSlideTouch(text, R.drawable.join_ad__startup_cta11_slide, SlideDirection.ALl)
        if (shouldAutoRedirect) {
            handler.postDelayed({ open(true, TriggerType.CLICK) }, adViewHolder.adItem?.itemShowDurationMs ?: 0)
        }
    }

    /** Stops the sensors and the pending redirect. */
    fun release() {
        shakeDetector?.stop()
        tiltListener?.let {
            (adViewHolder.view.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(it)
        }
        handler.removeCallbacksAndMessages(null)
        ctaLayout?.slideListener = null
    }
}
