/*
 * Builds one log record about an ad and writes it through LogWriter, splitting long text into
 * chunks. Callers set fields such as tag, logType and error, may fill slotId and advertId from an
 * AdItemHandler, Ad, JoinAd or AdItem, and then call send. send starts or stops LogWriter's worker
 * according to the debug flags. It writes nothing unless UiThreadExecutor debug is on, or the SDK
 * debug flag is on together with bracketed. When error is set, the stack trace is appended and a
 * separate fail-reason record built from the cause chain is written first.
 */
package app.ralderix

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.join.open.data.JoinAd
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException
import cn.callalin.join.priv.core.common.exception.ThirdException
import executor.UiThreadExecutor
import sdkconfig.SdkConfigHolder
import threadregistry.ThreadRegistryHolder
import util.StringUtils
import java.io.ByteArrayOutputStream
import java.io.PrintWriter

class AdLogBuilder {
    @JvmField
    var tag: Any? = null
    /**
     * Counts appendPart calls since the last reset, and the first call joins without a comma. send
     * resets it to 0 at the end.
     */
    var partCount: Int = 0
    @JvmField
    var slotId: String? = null
    var advertId: Long? = 0L

    val innerId: Long? = -1L

    var error: Throwable? = null

    var bracketed: Boolean = false

    var message: String? = null

    @JvmField
    var logType: AdLogType = AdLogType.ERROR

    private val maxChunkLength = 3500  //单条日志的最大长度，超出后分段发送
    private var longLog = false

    /**
     * Item values are applied first, then fromAd overwrites slotId with the ad id, which is null
     * when there is no ad. A single-item ad with a non-blank spaceId then sets slotId once more.
     */
    fun fromAdResult(adItemHandler: AdItemHandler?): AdLogBuilder {
        fromAdItem(adItemHandler?.adItem)
        fromAd(adItemHandler?.ad)

        return this
    }

    fun fromAd(ad: Ad?): AdLogBuilder {
        try {
            slotId = ad?.id
            val adItemList = ad?.list
            // Only a single-item list is taken to identify one advert. Lists of zero or two or
            // more items leave advertId as it was.
            if (!adItemList.isNullOrEmpty() && adItemList.size == 1) {
                fromAdItem(adItemList.firstOrNull())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return this
    }

    fun fromJoinAd(joinAd: JoinAd): AdLogBuilder {
        try {
            slotId = joinAd.slotId
            advertId = joinAd.advertId
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return this
    }


    fun fromAdItem(adItem: AdItem?): AdLogBuilder {
        try {
            // advertId becomes null when adItem is null, and send writes that as 0. A blank or
            // missing spaceId keeps the previous slotId.
            advertId = adItem?.advertId
            //spaceId 作为 slotId
            val spaceId = adItem?.adItemLogicModel?.spaceId
            if (spaceId != null && spaceId.isNotBlank()) {
                slotId = spaceId
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return this
    }

    fun send(message: String) {
        this.message = message
        val utEnable = UiThreadExecutor.isDebug()
        // Under the LogWriter lock, debug mode starts and registers one worker on first need;
        // otherwise a running worker is interrupted and its queue cleared. This runs even when
        // this record is not written.
        synchronized(LogWriter) {
            if (utEnable || SdkConfigHolder.config.debug) {
                if (LogWriter.worker == null) {
                    LogWriter.worker = LogWriter.startWorker()
                    ThreadRegistryHolder.register(LogWriter.worker!!)
                }
            } else {
                if (LogWriter.worker != null) {
                    LogWriter.queue.clear()
                    LogWriter.worker?.interrupt()
                    LogWriter.worker = null
                }
            }
        }
        // Reads as (debug && bracketed) || utEnable, so UiThreadExecutor debug alone enables
        // output, while the SDK debug flag also needs bracketed.
        val isStartUtLog = SdkConfigHolder.config.debug && bracketed || utEnable
        if (!isStartUtLog) {
            return
        }

        // bracketed picks ASCII brackets, otherwise full-width ones; e.g. tag attached with
        // bracketed false gives 【raldeRix-attached】.
        val startTag = if (bracketed) "[" else "【"
        val endTag = if (bracketed) "]" else "】"
        val prefix = if (tag != null) {
            if (longLog) startTag + "advertLongLog-" + tag + endTag else startTag + "raldeRix-" + tag + endTag
        } else {
            if (longLog) startTag + "advertLongLog" + endTag else startTag + "raldeRix" + endTag
        }

        var mainLogMessage: String = prefix
        if (innerId!! > 0) {
            mainLogMessage += appendPart(mainLogMessage, "innerId:" + innerId)
        }

        if (!StringUtils.isEmpty(this.message)) {
            // With partCount at 0, this first append adds no comma, e.g. 【raldeRix-attached】close.
            mainLogMessage = appendPart(mainLogMessage, this.message)
        }

        var content = mainLogMessage
        if (error != null) {
            //异常原因另外单独写入一条日志
            val out = ByteArrayOutputStream()
            val writer = PrintWriter(out)
            error?.printStackTrace(writer)
            writer.close()
            val stackTrace = out.toString("utf-8")
            // The stack trace follows a CRLF, plus a comma when a message was appended before it,
            // because partCount is then 2.
            content = appendPart(mainLogMessage + "\r\n", stackTrace)

            val failReason = error?.let { buildFailReason(it) }
            if (failReason != null) {
                LogWriter.write(slotId, advertId ?: 0L, failReason, AdLogType.TYPE_FAIL_REASON, null)
            }
            logType = AdLogType.ERROR
        }

        // Cuts content into 3500-character chunks, and every chunk after the first gets the prefix
        // again; e.g. 8000 characters give three records: 0–3500, 3500–7000 and 7000–8000.
        var index = 0
        while (true) {
            val start = maxChunkLength * index
            var end = maxChunkLength * (index + 1)
            if (start >= content.length) {
                break
            }
            if (end > content.length) {
                end = content.length
            }
            var part = content.substring(start, end)
            if (index != 0) {
                part = prefix + part
            }
            LogWriter.write(slotId, advertId ?: 0L, part, logType, null)
            index += 1
        }

        // Resetting lets the same builder be sent again with a fresh comma count.
        partCount = 0
    }


    /**
     * Walks the cause chain, stopping at a null or already collected cause; a cause is collected
     * only when the throwable holding it is not a ThirdException. Messages are joined deepest
     * first with \r, then the top-level message is added, so A caused by B caused by C gives
     * C\rB\rA. Returns null when nothing was added.
     */
    private fun buildFailReason(throwable: Throwable): String? {
        val causeList = ArrayList<Throwable>()

        var t: Throwable? = throwable
        while (true) {
            val cause = t!!.cause
            if (cause == null || causeList.contains(cause)) {
                break
            }
            if (t !is ThirdException) {
                causeList.add(cause)
            }
            t = cause
        }

        val sb = StringBuilder()
        for (cause in causeList.reversed()) {
            if (!cause.message.isNullOrBlank()) {
                if (cause is AdListNotFoundException) {
                    sb.append("广告列表为空")
                    if (!cause.message.isNullOrBlank()) {
                        sb.append("，原因：" + cause.message)
                    }
                } else {
                    sb.append(cause.message)
                }

                sb.append("\r")
            }
        }

        if (!throwable.message.isNullOrBlank() && throwable !is ThirdException) {
            sb.append(throwable.message.toString())
        }

        return if (sb.isNotEmpty()) sb.toString() else null
    }

    /**
     * The first call after a reset appends directly, e.g. "【raldeRix】" + "msg". Later calls
     * insert a comma. An empty lastPart yields part, or "" when part is blank.
     */
    fun appendPart(lastPart: String?, part: String?): String {
        partCount += 1
        return if (StringUtils.isEmpty(lastPart)) {
            if (part.isNullOrBlank()) "" else part
        } else {
            // partCount already includes this call, so the check for 1 holds only on the first
            // call since a reset.
            if (partCount == 1) {
                lastPart + part
            } else {
                lastPart + "," + part
            }
        }
    }
}
