/*
 * Exposes only the style to listeners; isDialog is true just for DIALOG.
 */
package cn.callalin.android.sdk.advert.ad

/** What a load listener is told of the options an ad was loaded with. */
interface AdOption {
    val style: AdStyle
}

enum class AdStyle {
    STARTUP,
    DIALOG,
    FLOW;

    fun isDialog(): Boolean = this == DIALOG
}
