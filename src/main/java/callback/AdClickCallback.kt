/*
 * A fun interface, so a Kotlin lambda taking the ad and item serves.
 */
package callback

import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

fun interface AdClickCallback {
    fun onClick(ad: Ad, adItem: AdItem)
}
