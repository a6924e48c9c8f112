/*
 * A single volatile flag, so a switch made on one thread shows on all of them.
 */
package env

/** The SDK's debug switch; while it is on, requests carry debug parameters and logs are written. */
class DebugState {
    @Volatile
    var isEnabled: Boolean = false
}
