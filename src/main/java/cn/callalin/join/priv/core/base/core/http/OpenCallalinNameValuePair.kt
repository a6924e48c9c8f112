package cn.callalin.join.priv.core.base.core.http

/** One query parameter of a request. */
data class OpenCallalinNameValuePair(val name: String, val value: String?)
