/*
 * Blank or whitespace-only names count as missing, so an item needs real text in both fields.
 */
package util

import cn.callalin.android.sdk.advert.bean.AppInfo

object AppInfoUtils {
    /** An item promotes an app when it names both the app and its package. */
    fun isValid(appInfo: AppInfo?): Boolean =
        appInfo != null && !appInfo.appName.isNullOrBlank() && !appInfo.packageName.isNullOrBlank()
}
