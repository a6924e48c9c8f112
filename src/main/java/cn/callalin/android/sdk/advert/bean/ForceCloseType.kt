/*
 * Reordering the constants changes what stored forceClose ordinals mean.
 */
package cn.callalin.android.sdk.advert.bean

/** How a dialog ad's close button is forced; an item's forceClose is the ordinal. */
enum class ForceCloseType {
    NO,
    COUNTDOWN,
    CLOSE_COUNTDOWN,
    CLOSE_DELAY,
}
