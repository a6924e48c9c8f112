/*
 * Runs one getConfig call, meant for another thread, and hands its outcome to the waiting thread
 * through slot 0 of one-element arrays. That outcome is the response, or the caught API, HTTP or
 * internal exception.
 */
package ad.cache

import api.ApiResponse
import cn.callalin.join.priv.core.base.core.api.exception.OpenApiException
import cn.callalin.join.priv.core.base.core.api.exception.OpenHttpException
import cn.callalin.join.priv.core.base.core.api.exception.OpenInternalException
import java.util.concurrent.CountDownLatch

/** The network half of CachedConfigFetcher.fetchWithTimeout: fills the result or an error slot, then opens the latch. */
class ConfigFetchTask(
    private val fetcher: CachedConfigFetcher,
    private val result: Array<ApiResponse?>,
    private val config: CacheConfig,
    private val eTag: String?,
    private val apiErrors: Array<OpenApiException?>,
    private val httpErrors: Array<OpenHttpException?>,
    private val internalErrors: Array<OpenInternalException?>,
    private val latch: CountDownLatch
) : Runnable {
    override fun run() {
        try {
            result[0] = fetcher.getConfig(config, eTag)
        } catch (e: OpenApiException) {
            apiErrors[0] = e
        } catch (e: OpenHttpException) {
            httpErrors[0] = e
        } catch (e: OpenInternalException) {
            internalErrors[0] = e
        } finally {
            // The countdown sits in finally, so the latch opens on every outcome. Any other
            // exception leaves all four slots null and still propagates out of run.
            latch.countDown()
        }
    }
}
