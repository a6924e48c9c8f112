package cn.callalin.join.open.plugin.core

/** A device location in degrees. */
class CoreLocation(val longitude: Double, val latitude: Double)
