/*
 * Describes a Serializable Kwai interstitial ad: its underlying SDK object, interaction listener,
 * showing in an Activity, and access to its Dialog.
 */
package cn.callalin.join.priv.core.third.kwai.dialog

import android.app.Activity
import android.app.Dialog
import java.io.Serializable

interface KwaiKsInterstitialAd: Serializable {

    val realData: Any

    fun setAdInteractionListener(listener: KwaiAdInteractionListener?)

    fun showInterstitialAd(activity: Activity)

    fun getDialog(parseRule: MutableList<String>?): Dialog?

}
