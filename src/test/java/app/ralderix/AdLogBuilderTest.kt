/*
 * Tests AdLogBuilder and LogFactory, whose entries go to a background worker in LogWriter that
 * prints them under the JoinAd tag. Printing is asynchronous, so printedUntil polls ShadowLog for
 * up to five seconds. Output appears only when debug is on through UiThreadExecutor.debugState or
 * SdkConfig. tearDown turns both off and sends once more so the worker stops.
 */
package app.ralderix

import android.util.Log
import cn.callalin.android.sdk.priv.logger.AdLogType
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException
import cn.callalin.join.priv.core.common.exception.ThirdException
import executor.UiThreadExecutor
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sdkconfig.SdkConfig
import sdkconfig.SdkConfigHolder

@RunWith(RobolectricTestRunner::class)
class AdLogBuilderTest {
    @After
    fun tearDown() {
        UiThreadExecutor.debugState.isEnabled = false
        SdkConfigHolder.config = SdkConfig()
        AdLogBuilder().send("stop") // flags off: stops the worker
    }

    /** Waits for the worker to print an entry ending with [last]. */
    private fun printedUntil(last: String): List<ShadowLog.LogItem> {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            val logs = ShadowLog.getLogsForTag("JoinAd")
            if (logs.any { it.msg.endsWith(last) }) return logs
            Thread.sleep(10)
        }
        throw AssertionError("not printed: $last")
    }

    @Test
    fun sendWritesThroughWorkerToLog() {
        UiThreadExecutor.debugState.isEnabled = true
        AdLogBuilder().apply { tag = "net"; slotId = "s1"; logType = AdLogType.DEBUG }.send("hello")
        LogFactory.newTimer("s2").mark("load")
        val logs = printedUntil("ms")
        val hello = logs.single { it.msg.contains("hello") }
        assertEquals(Log.DEBUG, hello.type)
        // The header gives type, slot and advert, with 0 for an unset advert, and the builder's
        // tag follows raldeRix- inside the brackets.
        assertEquals("[DEBUG][slot:s1][advert:0] 【raldeRix-net】hello", hello.msg)
        assertTrue(logs.last().msg.matches(Regex(".*s2].*\\[raldeRix-timer]load cost \\d+ms")))
    }

    @Test
    fun debugGatingAndWorker() {
        // With both flags off, sending starts no worker.
        AdLogBuilder().send("off")
        assertNull(LogWriter.worker)
        SdkConfigHolder.config = SdkConfig(debug = true)
        AdLogBuilder().send("plain")
        assertTrue(LogWriter.worker!!.isAlive)
        LogFactory.create("s3", level = 10).send("detail")
        // Only this default-level entry is printed; neither the earlier plain one nor the level-10
        // one reaches the log.
        LogFactory.create("s3").send("shown")
        val logs = printedUntil("[raldeRix]shown")
        assertEquals(1, logs.size)
    }

    @Test
    fun chunksAndFailReason() {
        UiThreadExecutor.debugState.isEnabled = true
        // The prefixed text is 10 + 7993 = 8003 characters, printed in pieces of 3500, 3500 and
        // 1003, with each later piece getting the 10-character prefix again.
        AdLogBuilder().send("a".repeat(7990) + "END")
        var logs = printedUntil("END").map { it.msg.substringAfter("] ") }
        assertEquals(listOf(3500, 3500 + 10, 1003 + 10), logs.map { it.length })
        assertTrue(logs.all { it.startsWith("【raldeRix】a") })

        ShadowLog.reset()
        AdLogBuilder().apply {
            logType = AdLogType.DEBUG
            error = RuntimeException("load failed", AdListNotFoundException("no rows", Exception("io failed")))
        }.send("tail")
        AdLogBuilder().send("done")
        logs = printedUntil("done").map { it.msg }
        // The fail-reason entry comes first and lists the causes from innermost outward, separated
        // by \r, with the AdListNotFoundException message behind a fixed prefix.
        assertTrue(logs[0], logs[0].startsWith("[TYPE_FAIL_REASON]") &&
            logs[0].endsWith("] io failed\r广告列表为空，原因：no rows\rload failed"))
        // Setting an error makes the entry ERROR although DEBUG was set, and the text is followed
        // by \r\n.
        assertTrue(logs[1], logs[1].startsWith("[ERROR]") && logs[1].contains("【raldeRix】tail\r\n"))

        // a ThirdException's causes and message are not taken
        ShadowLog.reset()
        AdLogBuilder().apply { error = ThirdException("sdk down", IllegalStateException("inner")) }.send("third")
        AdLogBuilder().send("done")
        assertTrue(printedUntil("done").none { it.msg.startsWith("[TYPE_FAIL_REASON]") })
    }
}
