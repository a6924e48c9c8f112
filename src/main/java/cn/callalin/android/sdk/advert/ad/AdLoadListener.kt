/*
 * Reports a load's start, its loaded Ad, or the Throwable that ended it.
 */
package cn.callalin.android.sdk.advert.ad

import cn.callalin.android.sdk.advert.bean.Ad

interface AdLoadListener {
    fun onLoadStart(adOption: AdOption)

    fun onLoaded(adOption: AdOption, ad: Ad)

    fun onLoadFailed(adOption: AdOption, ex: Throwable)
}
