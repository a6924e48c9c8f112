/*
 * Turns accelerometer readings into shake events. start registers this listener with the sensor
 * service and hooks stop to the view's detach. onSensorChanged takes a sample at most every 50 ms
 * and derives a speed from the change since the previous sample. Past a threshold scaled by
 * sensitivity, it asks the listener and calls ShakeHandler.handleShake when the listener returns
 * true, and it ignores shakes within 500 ms of the last one.
 */
package shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import app.ralderix.AdLogBuilder
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.android.sdk.priv.remote.AdRemoteConfigKeys
import release.ReleaseGroup
import remoteconfig.RemoteConfig
import runner.ViewRunner
import kotlin.math.sqrt

internal class ShakeDetector(private val forCtxAndRelease: View, private var sensitivity: Float?): SensorEventListener {
    private var sensorManager: SensorManager? = null

    var listener: ShakeListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var lastUpdateTime = 0L
    private var lastShakeTime = 0L
    private val lifecycleHelper = ReleaseGroup(null)

    fun start() {
        sensorManager = forCtxAndRelease.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        if (accelerometer != null && sensorManager != null) {
            sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        }
        // 视图释放时自动停止监听
        ViewRunner.runOnDetach({ stop() }, forCtxAndRelease)?.let { lifecycleHelper.items.add(it) }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        lifecycleHelper.release()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()
        // On the first event lastUpdateTime is 0, so it passes the 50 ms gate and measures its
        // change from (0,0,0).
        val diffTime = currentTime - lastUpdateTime
        if (diffTime < 50L) return

        lastUpdateTime = currentTime

        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        lastX = x
        lastY = y
        lastZ = z

        // Example: deltas of (3,4,0) over 50 ms give 5/50*10000 = 1000, which is below the default
        // threshold of 2500.
        val speed = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / diffTime * 10000

        if (sensitivity == null) {
            // When no sensitivity was passed in, it is read from remote config on the first
            // qualifying event and kept after that.
            sensitivity = RemoteConfig.instance.getFloat(AdRemoteConfigKeys.ADVERT_SENSITIVE_SCALE.key, 1f)
        }
        if (speed < 2500f * (sensitivity ?: 1f)) return
        if (System.currentTimeMillis() - lastShakeTime < 500L) return

        if (sensitivity != 1f) {
            AdLogBuilder().apply {
                tag = "shake"
                logType = AdLogType.ERROR
            }.send("shake sensitive scale:".plus(sensitivity))
        }
        if (listener != null && listener!!.onShake(x, y, z)) {
            ShakeHandler.handleShake()
        }
        // lastShakeTime updates after any event past the threshold, even when the listener returns
        // false, so the 500 ms gap applies either way.
        lastShakeTime = System.currentTimeMillis()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
