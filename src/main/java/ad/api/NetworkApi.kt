/*
 * Fetches one slot's ads over the network and turns the server's relative cache durations into
 * absolute times. load sends a LoadParams built from the request's options and proxy flag, then
 * writes checkTime and cacheTime into the answer's data. It serialises that data and parses the
 * text back into an Ad, and the text, the Ad and the three times return together as a
 * NetworkResult.
 */
package ad.api

import ad.network.AdLoadParams
import advert.join.JoinAdRequest
import advert.join.LoadParams
import cn.callalin.android.sdk.priv.exception.AdRuntimeException
import cn.callalin.join.priv.core.advert.data.json.AdResponse
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException

/** Loads a slot's ads from the server. */
open class NetworkApi {

    /**
     * The answer's data carries checkSecond/cacheSecond; the absolute checkTime/cacheTime are
     * written into it before it is kept as advertData, so a parsed copy has them too.
     */
    open fun load(request: AdLoadParams.Request): NetworkResult {
        val response = JoinAdRequest().fetchJoinAd(LoadParams(request.adOptions, request.config.ignoreProxyAd))
        val data = response.data
        val now = System.currentTimeMillis()
        // Seconds become epoch milliseconds from the same now, e.g. checkSecond 60 at now 1000
        // gives 61000.
        val checkTime = now + data.getLongValue("checkSecond") * 1000
        val expiredTime = now + data.getLongValue("cacheSecond") * 1000
        data["checkTime"] = checkTime
        data["cacheTime"] = expiredTime
        val advertData = data.toJSONString()
        // A parse failure and a parse without data throw different exceptions, so callers can tell
        // them apart.
        val adResponse = AdResponse.parse(advertData) ?: throw AdRuntimeException("fail to parse network result")
        val ad = adResponse.data ?: throw AdListNotFoundException("no ad in network result")
        return NetworkResult(advertData, ad, now, checkTime, expiredTime)
    }
}
