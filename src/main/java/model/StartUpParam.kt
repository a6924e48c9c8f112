/*
 * Bundles a splash's view with its item handler; adItem is read through the handler, so it is null
 * whenever the handler is.
 */
package model

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem

/** What a startup splash shows: its inflated view and the loaded item's handler. */
class StartUpParam(val view: View, val adItemHandler: AdItemHandler?) {
    val adItem: AdItem?
        get() = adItemHandler?.adItem
}
