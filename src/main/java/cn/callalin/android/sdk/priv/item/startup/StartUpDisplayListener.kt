/*
 * Passes image-load results to the startup display component. A failure starts the finish
 * countdown. A success marks the image loaded, shows the countdown, animates the drawable and logs
 * the event.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.graphics.drawable.Drawable
import listener.ImageLoadListener

/**
 * 启动页展示监听
 */
internal class StartUpDisplayListener(val component: StartUpBaseDisplayComponent) : ImageLoadListener {

    /**
     * 加载图片失败
     * @param ex RuntimeException
     */
    override fun onLoadFailed(ex: RuntimeException) {
        // An item without a duration, or no item at all, counts down from 0.
        component.startShowFinishCountDown(component.param.adItem?.itemShowDurationMs ?: 0)
    }

    /**
     * 加载图片成功
     * @param imageUri 图片地址
     * @param resource Drawable
     */
    override fun onLoadSuccess(imageUri: String, resource: Drawable) {
        component.isImageLoaded = true
        component.showCountDown()
        component.playAnimation(resource)
        component.logEvent()
    }
}
