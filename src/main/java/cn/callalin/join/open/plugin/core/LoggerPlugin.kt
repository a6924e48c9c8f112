package cn.callalin.join.open.plugin.core

import android.util.Log
import app.log.LogPrinter

/** The SDK's debug log lines. */
open class LoggerPlugin {
    open fun logD(tag: String, msg: String) {
        LogPrinter.println(tag, Log.DEBUG, msg)
    }
}
