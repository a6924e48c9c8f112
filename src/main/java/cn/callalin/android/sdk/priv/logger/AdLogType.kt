package cn.callalin.android.sdk.priv.logger

/** The kind of an SDK log entry. */
enum class AdLogType {
    DEBUG,
    ERROR,
    TYPE_FAIL_REASON,
}
