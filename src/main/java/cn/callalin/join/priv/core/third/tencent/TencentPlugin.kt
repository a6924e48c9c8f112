/*
 * An open holder of the user data for Tencent; the field is volatile, so a write on one thread
 * shows on the others.
 */
package cn.callalin.join.priv.core.third.tencent

/** Installed by apps that show Tencent ads: holds the user data handed to that SDK with its requests. */
open class TencentPlugin {
    @Volatile
    var extraUserData: Map<String, String>? = null
}
