/*
 * Holds a fresh AdOptions for the slot, which callers then fill in.
 */
package cn.callalin.android.sdk.advert.ad

/** Starts an app's options for one slot. */
class AdOptionsBuilder(slotId: String) {
    @JvmField
    val adOptions: AdOptions = AdOptions(slotId)
}
