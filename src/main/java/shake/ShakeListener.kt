/*
 * Receives a shake together with its three axis values.
 */
package shake

/** Told of a shake; returns true when it acted on it. */
interface ShakeListener {
    fun onShake(x: Float, y: Float, z: Float): Boolean
}
