package cn.callalin.android.sdk.priv.remote

/** Keys of the remote config that the SDK reads. */
enum class AdRemoteConfigKeys(val key: String) {
    /** Scales the shake threshold: 2 needs twice the shake. */
    ADVERT_SENSITIVE_SCALE("advert_sensitive_scale")
}
