package cn.callalin.join.priv.core.base.core.api.exception

/** A request that failed inside the SDK (refused by the network guard, unreadable answer, ...). */
class OpenInternalException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
