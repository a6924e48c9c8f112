package cn.callalin.join.priv.core.common.exception

/** A third-party ad SDK failed. */
class ThirdException(message: String?, cause: Throwable? = null) : Exception(message, cause)
