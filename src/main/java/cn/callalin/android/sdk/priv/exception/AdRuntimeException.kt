package cn.callalin.android.sdk.priv.exception

class AdRuntimeException(message: String) : RuntimeException(message)
