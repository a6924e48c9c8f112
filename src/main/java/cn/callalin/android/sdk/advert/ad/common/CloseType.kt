/*
 * The reasons passed to AdItemCloseInterceptor.onClose and written to the close log.
 */
package cn.callalin.android.sdk.advert.ad.common

/** Why an item closed. */
enum class CloseType {
    CLICK_CLOSE,
    COUNTDOWN_FINISH,
}
