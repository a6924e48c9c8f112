/*
 * Builds a proxy-data record for a Baidu ad from the source "baidu", the third-party slot, the
 * item's advert id and the read map. As a ProxyProvider, it fits ProxyDataRegistry.request.
 */
package cn.callalin.join.priv.core.third.baidu

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.join.priv.core.common.data.ProxyData
import proxydata.ProxyProvider

/** Turns what was read of a Baidu ad into ProxyData. */
object BaiduProxyProvider : ProxyProvider<Map<String, String>> {
    override fun toProxyData(item: AdItem, thirdSlotId: String, data: Map<String, String>): ProxyData =
        ProxyData("baidu", thirdSlotId, item.advertId, data)
}
