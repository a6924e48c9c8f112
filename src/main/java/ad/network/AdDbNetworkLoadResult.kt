/*
 * Pairs the database and network ad responses, and turns one response into an Ad by copying its
 * source flag and its check and cache timings into the Ad's logic model.
 */
package ad.network

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.join.priv.core.advert.data.json.AdResponse
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException

data class AdDbNetworkLoadResult(
    val dbLoadResult: AdResponse?,
    val networkLoadResult: AdResponse?
) : Cloneable {

    public override fun clone(): Any {
        return AdDbNetworkLoadResult(
            dbLoadResult?.copy(),
            networkLoadResult?.copy()
        )
    }

    companion object {

        @JvmStatic
        fun applyAdResponse(adResponse: AdResponse?, isFromNetwork: Boolean): Ad? {
            // A missing response or missing data returns null. Only an empty ad list throws.
            if (adResponse == null) {
                return null
            }

            val ad = adResponse.data ?: return null
            ad.adLogicModel.isFromNet = isFromNetwork
            ad.adLogicModel.checkSecond = adResponse.checkSecond
            ad.adLogicModel.cacheSecond = adResponse.cacheSecond
            ad.adLogicModel.checkToTime = adResponse.checkTime
            ad.adLogicModel.cacheToTime = adResponse.cacheTime
            // The timings are written before this check, so a response rejected here still has its
            // Ad changed.
            if (ad.list.isEmpty()) {
                throw AdListNotFoundException("no ad list found")
            }

            return ad
        }
    }
}
