/*
 * write only enqueues on an unbounded LinkedBlockingQueue, so entries gather while no worker runs
 * and print once one starts. The worker blocks in take and formats each entry into one line under
 * the SDK's tag.
 */
package app.ralderix

import android.util.Log
import app.log.LogPrinter
import appcontext.AppContextHolder
import cn.callalin.android.sdk.priv.logger.AdLogType
import java.util.concurrent.LinkedBlockingQueue

/**
 * Queues the SDK's log entries; one worker thread prints them in order, so callers never wait on
 * the log. AdLogBuilder starts and stops the worker with the debug flags.
 */
object LogWriter {
    class Entry(val slotId: String?, val advertId: Long, val text: String, val type: AdLogType, val extra: Any?)

    @Volatile
    var worker: Thread? = null

    val queue = LinkedBlockingQueue<Entry>()

    fun write(slotId: String?, advertId: Long, text: String, type: AdLogType, extra: Any?) {
        queue.offer(Entry(slotId, advertId, text, type, extra))
    }

    /** Starts a daemon thread that prints queued entries until it is interrupted. */
    fun startWorker(): Thread {
        val thread = Thread({
            try {
                while (!Thread.currentThread().isInterrupted) {
                    // take blocks while the queue is empty. An interrupt there throws
                    // InterruptedException and ends the loop, and the interrupted flag ends it
                    // between entries.
                    print(queue.take())
                }
            } catch (e: InterruptedException) {
                // stopped by AdLogBuilder
            }
        }, "join-ad-log")
        // A daemon thread does not keep the process alive.
        thread.isDaemon = true
        thread.start()
        return thread
    }

    private fun print(entry: Entry) {
        // Only DEBUG prints at debug priority; every other type prints as an error.
        val priority = if (entry.type == AdLogType.DEBUG) Log.DEBUG else Log.ERROR
        // A null slotId shows as slot:null, and extra is appended after a space only when present.
        var msg = "[${entry.type}][slot:${entry.slotId}][advert:${entry.advertId}] ${entry.text}"
        if (entry.extra != null) {
            msg += " " + entry.extra
        }
        LogPrinter.println(AppContextHolder.defaultTag(), priority, msg)
    }
}
