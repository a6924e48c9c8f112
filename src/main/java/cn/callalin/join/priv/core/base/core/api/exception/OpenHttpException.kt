package cn.callalin.join.priv.core.base.core.api.exception

/** A failed exchange: an HTTP error status (message = the body), or an I/O failure (status -1). */
class OpenHttpException(message: String?, cause: Throwable?, val httpStatusCode: Int = -1) :
    Exception(message, cause)
