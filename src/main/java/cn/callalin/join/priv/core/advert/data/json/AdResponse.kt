package cn.callalin.join.priv.core.advert.data.json

import cn.callalin.android.sdk.advert.bean.Ad
import com.alibaba.fastjson.JSON

/** A slot's answer: the ad, how long to serve it without asking again / at all (s), and those moments (ms). */
data class AdResponse(
    var data: Ad? = null,
    var checkTime: Long = 0L,
    var cacheTime: Long = 0L,
    var checkSecond: Long = 0L,
    var cacheSecond: Long = 0L
) {
    companion object {
        /** Null for no text or text that is not such an answer. */
        @JvmStatic
        fun parse(text: String?): AdResponse? {
            if (text.isNullOrEmpty()) {
                return null
            }
            return try {
                JSON.parseObject(text, AdResponse::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
