/*
 * Overlays a close control on a third-party ad activity's window and finishes that activity when
 * it is used. Pending CloseConfig entries wait in pendingConfigs. addCloseViewDeferred checks the
 * first entry's rule list against the activity class and calls tryAttach 300 ms later. tryAttach
 * consumes the config whose handler holds the same AdItem, blocks a second overlay on the same
 * window with a decor view tag, and hands off to addCloseView. addCloseView inflates a countdown
 * layout or a plain close button, which may appear after a delay, pins it below the status bar,
 * and records it in injectedViews until its cleanup block removes it.
 */
package ad.countdown

import app.ralderix.AdLogBuilder
import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import appcontext.AppContextHolder
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.ForceCloseType
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.joinad.core.R
import cn.callalin.joinad.core.databinding.JoinAdThirdCloseBinding
import cn.callalin.joinad.core.databinding.JoinAdThirdCloseCountdownBinding
import contextcheck.ContextChecker
import eventbus.ActivityEvents
import eventbus.AdEventBus
import executor.UiThreadExecutor
import util.DimenUtils
import runner.ViewRunner

val rewardActivityNames: List<String> = listOf(
    "com.baidu.mobads.sdk.api.MobRewardVideoActivity",
    "com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity",
    "com.byazt.ao.Stub_Standard_Portrait_Activity",
    "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity",
    "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity",
)
val checkedActivities: ArrayList<Int> = ArrayList()
/**
 * Configs waiting to be consumed. addCloseViewDeferred reads only index 0, while tryAttach takes
 * the first entry holding the same AdItem instance and removes every such entry.
 */
val pendingConfigs: ArrayList<CloseConfig> = ArrayList()
/**
 * Close views currently attached. Each is added at the end of addCloseView and dropped by the
 * cleanup block given to ViewRunner.runOn, and describeState reports the list's size.
 */
val injectedViews: ArrayList<RelativeLayout> = ArrayList()

/**
 * Returns without acting when nothing is pending or the activity's class name is not in the first
 * config's ruleList; otherwise the attach runs 300 ms later on the UI executor.
 */
fun addCloseViewDeferred(activity: Activity) {
    val config = pendingConfigs.getOrNull(0) ?: return
    if (!config.ruleList.contains(activity.javaClass.name)) {
        return
    }
    UiThreadExecutor.instance.postDelayed(300L) {
        attachToActivity(config, activity)
    }
}


/**
 * Closing the overlay finishes the activity. Only a successful attach is logged, with the activity
 * class and the current counts.
 */
private fun attachToActivity(
    config: CloseConfig,
    activity: Activity,
) {
    val item = config.adItemHandler.adItem
    val window = activity.window
    val attached = tryAttach(item, window) {
        activity.finish()
    }
    if (attached) {
        AdLogBuilder().apply {
            tag = "attached"
        }.fromAdResult(config.adItemHandler).apply {
            logType = AdLogType.ERROR
        }.send("add success by activity:" + activity.javaClass.name + "," + describeState())
    }
}


/**
 * Compares by reference, so an AdItem that is equal but a different instance does not match.
 */
private fun matchesItem(item: AdItem, config: CloseConfig): Boolean = config.adItemHandler.adItem === item

fun tryAttach(adItem: AdItem, window: Window, onClose: () -> Unit): Boolean {
    if (pendingConfigs.isEmpty()) {
        AdLogBuilder().apply {
            tag = "attached"
            logType = AdLogType.ERROR
        }.send("skip by empty closeTypes")
        return false
    }


    // Removal happens before the type, context and tag checks, so a matching config is consumed
    // even when a later check makes this return false, including a config of type NO.
    val config = pendingConfigs.firstOrNull { matchesItem(adItem, it) } ?: return false
    pendingConfigs.removeAll { matchesItem(adItem, it) }

    if (config.type == ForceCloseType.NO) {
        return false
    }
    AdLogBuilder().apply {
        tag = "attached"
        logType = AdLogType.ERROR
    }.send("consume,current config=$config,${describeState()}")


    val context = window.context
    if (ContextChecker.check(context) == null) {
        return false
    }
    val decorView = window.decorView as ViewGroup

    // A non-null tag means this window already has an overlay. The tag is set only after
    // addCloseView, so a second call for the same window returns false.
    val oldView = decorView.getTag(R.id.join_ad__third_window_close_view)
    if (oldView != null) {
        return false
    }

    // One-element array used as a mutable flag captured by the close lambda and shared by every
    // trigger of this attachment.
    val closed = BooleanArray(1)
    val close = {
        closeOnce(closed,onClose)
    }

    AdLogBuilder().apply {
        tag = "attached"
    }.fromAdResult(config.adItemHandler).apply {
        logType = AdLogType.ERROR
    }.send("start attach,${describeState()}")

    addCloseView(adItem, context, decorView, config, close)


    decorView.setTag(R.id.join_ad__third_window_close_view,true)


    return true
}


/**
 * 添加关闭View（带倒计时）
 */
fun addCloseView(
    adItem: AdItem,
    context: Context,
    container: ViewGroup,
    countdownConfig: CloseConfig,
    onClose: (() -> Unit)
) {

    // CLOSE_COUNTDOWN uses the countdown layout. A forceCloseCountdown of 0 or less falls back to
    // 10, so 0 gives 10 and 5 stays 5.
    val closeView = if (countdownConfig.type == ForceCloseType.CLOSE_COUNTDOWN) {
        val binding = JoinAdThirdCloseCountdownBinding.inflate(LayoutInflater.from(context), container, true)
        val forceCountdown = (if (countdownConfig.forceCloseCountdown <= 0) {
            10
        } else {
            countdownConfig.forceCloseCountdown
        }).toLong()

        binding.circleCountdown.setOnCountdownListener(ItemCountdownTarget(adItem, onClose))
        binding.close.setOnClickListener {
            onClose.invoke()
        }
        binding.circleCountdown.setOnClickListener {
            onClose.invoke()
        }
        // The countdown starts from a one-shot pre-draw listener, so it begins once the root has
        // been laid out and is about to draw.
        OneShotPreDrawListener.add(binding.root, CountdownStarter(binding.root, forceCountdown, adItem, binding))
        binding.root
    } else {
        val binding = JoinAdThirdCloseBinding.inflate(LayoutInflater.from(context), container, true)
        binding.close.setOnClickListener {
            onClose.invoke()
        }
        // CLOSE_DELAY keeps the button hidden for forceCloseCountdown seconds, e.g. 3 hides it for
        // 3000 ms; other types show it at once.
        if (countdownConfig.type == ForceCloseType.CLOSE_DELAY) {
            binding.root.visibility = View.GONE
            binding.root.postDelayed({
                binding.root.visibility = View.VISIBLE
            }, countdownConfig.forceCloseCountdown * 1000L)
        }
        binding.root
    }

    closeView.setTag(countdownConfig.adItemHandler)

    ViewRunner.runOn({
        closeView.setTag(null)
        injectedViews.remove(closeView)
    }, closeView)

    // The cast needs the container to produce FrameLayout.LayoutParams, which inflate with
    // attachToParent true took from that container.
    val lp = closeView.layoutParams as FrameLayout.LayoutParams
    lp.gravity = Gravity.TOP or Gravity.END
    // The top margin is the status bar inset, or dip2px(24f) when no insets are available, plus
    // dip2px(20f); e.g. a 72 px inset with dip2px(20f) at 60 px gives 132 px.
    val statusBarTop = ViewCompat.getRootWindowInsets(container)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: DimenUtils.dip2px(24f)
    lp.topMargin = statusBarTop + DimenUtils.dip2px(20f)
    lp.rightMargin = DimenUtils.dip2px(22f)
    closeView.layoutParams = lp


    // Root clicks go through their own flag, while the close and countdown views call onClose
    // directly; when called from tryAttach, onClose is already guarded by closeOnce.
    val clicked = BooleanArray(1)
    closeView.setOnClickListener {
        invokeOnce(clicked,onClose)
    }

    // Moves the view to the end of the container's children so it draws above content added
    // earlier.
    closeView.bringToFront()
    closeView.invalidate()


    injectedViews.add(closeView)
    AdLogBuilder().apply {
        tag = "attached"
    }.fromAdResult(countdownConfig.adItemHandler).apply {
        logType = AdLogType.ERROR
    }.send("attached,${describeState()}")
}

private fun invokeOnce(clicked: BooleanArray, onClose: () -> Unit) {
    if (clicked[0]) {
        return
    }
    clicked[0] = true
    onClose()
}

/**
 * Marks closed only after onClose returns or throws. An exception is printed and swallowed, so the
 * flag is still set and the close log is still sent.
 */
private fun closeOnce(closed: BooleanArray, onClose: () -> Unit) {
    if (closed[0]) {
        return
    }
    try {
        onClose()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    closed[0] = true

    AdLogBuilder().apply {
        tag = "attached"
        logType = AdLogType.ERROR
    }.send("close")
}

/**
 * With one view attached and nothing pending, this returns injected size=1,pending size=0.
 */
fun describeState(): String {
    return "injected size=" + injectedViews.size + "," + "pending size=" + pendingConfigs.size
}

/**
 * Top-level property initializer, so it runs once, when this file's class is first loaded. It
 * registers CloseActivityTracker on the application and subscribes the two event handlers.
 */
private val staticInit = run {

    val application: Application = AppContextHolder.getContext()
    application.registerActivityLifecycleCallbacks(CloseActivityTracker())
    ActivityEvents.events.subscribe(DialogClickHandler())
    AdEventBus.adItemEvents.subscribe(DialogAdLoader())
}
