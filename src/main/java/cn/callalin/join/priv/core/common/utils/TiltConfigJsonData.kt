package cn.callalin.join.priv.core.common.utils

import java.io.Serializable

/** The tilt call-to-action's setting: how far, in degrees, the phone must turn about its screen's axis. */
data class TiltConfigJsonData(var angle: Float = 30f) : Serializable
