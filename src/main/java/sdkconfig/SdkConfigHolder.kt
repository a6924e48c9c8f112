/*
 * The app's settings sit in one volatile field, which ExtDebug reads.
 */
package sdkconfig

/** The settings an app passes to the SDK. */
class SdkConfig(var debug: Boolean = false)

object SdkConfigHolder {
    @Volatile
    var config: SdkConfig = SdkConfig()
}
