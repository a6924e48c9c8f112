package cn.callalin.join.priv.core.common.exception

/** A slot has no ad to show. */
class AdListNotFoundException(message: String, cause: Throwable? = null) : Exception(message, cause)
