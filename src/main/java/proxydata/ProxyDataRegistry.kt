/*
 * Converts third-party read data through a ProxyProvider of the caller's choosing and keeps every
 * result in call order; getProxyList returns a copy, so callers cannot change the kept list.
 */
package proxydata

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.join.priv.core.common.data.ProxyData

/** Turns a third-party SDK's read data into ProxyData. */
fun interface ProxyProvider<T> {
    fun toProxyData(item: AdItem, thirdSlotId: String, data: T): ProxyData
}

/** The proxy data of the third-party ads loaded so far, oldest first. */
object ProxyDataRegistry {
    private val proxyList = ArrayList<ProxyData>()

    fun getProxyList(): List<ProxyData> = proxyList.toList()

    /** Turns [data] into ProxyData through [provider], records it and hands it to [callback]. */
    fun <T> request(item: AdItem, thirdSlotId: String, provider: ProxyProvider<T>, data: T, callback: (ProxyData) -> Unit) {
        val proxyData = provider.toProxyData(item, thirdSlotId, data)
        // Recorded before the callback runs, so the callback already finds it in getProxyList.
        proxyList.add(proxyData)
        callback(proxyData)
    }
}
