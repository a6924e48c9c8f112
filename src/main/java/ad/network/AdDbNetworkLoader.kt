/*
 * Loads an ad for a slot in three steps: it purges expired advert and item rows, serves a stored
 * entity that is still before its check time, and otherwise calls the network API. A parsed
 * network reply is written back to t_advert, either updating the row for that ad id and tag or
 * inserting a new one, and is returned as the network half of the result. A stored entity fills
 * only the database half. If the network fails, a stored entity that has not yet expired is the
 * fallback. A no-content API error clears the slot's advert rows and throws.
 */
package ad.network

import ad.api.NetworkApi
import ad.api.NetworkResult
import app.advert.AdOptionsCopier
import app.ralderix.AdLogBuilder
import app.ralderix.LogFactory
import app.db.AdDatabase
import app.dbholder.AdEntityHolder
import app.dbservice.AdDbService
import app.debug.TestModeNotifier
import app.param.AdCrypto
import app.tag.AdTagUtil
import util.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.exception.AdRuntimeException
import cn.callalin.join.priv.core.advert.data.db.entity.AdvertEntity
import cn.callalin.join.priv.core.advert.data.json.AdResponse
import cn.callalin.join.priv.core.base.core.api.exception.OpenApiException
import cn.callalin.join.priv.core.base.core.db.SqlQuery
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException

class AdDbNetworkLoader(private val mNetworkLoader: NetworkApi) {

    companion object {

        @JvmStatic
        fun entityToLoadResult(slotId: String, entity: AdvertEntity): AdDbNetworkLoadResult? {

            val timer = LogFactory.newTimer(slotId = slotId)

            val adResponse = AdResponse.parse(entity.advertData) ?: return null

            val ad = adResponse.data ?: return null

            if (ad.list.isEmpty()) {
                throw AdListNotFoundException("DB ad list is empty")
            }

            // 设置新的 checkTime 和 cacheTime
            adResponse.checkTime = entity.checkTime
            adResponse.cacheTime = entity.expiredTime
            // Entity times are epoch milliseconds, so these durations come out in whole seconds.
            // For example, createTime 1,000,000 and checkTime 1,300,999 give checkSecond 300.
            adResponse.checkSecond = (entity.checkTime - entity.createTime) / 1000
            adResponse.cacheSecond = (entity.expiredTime - entity.createTime) / 1000

            AdLogBuilder().apply {
                this.tag = null
                this.slotId = entity.slotId
            }.send("Ad not updated," + "use local cached ad.")

            timer.mark("entityToAdLoadResult")

            // if db load success, networkLoadResult always null
            val adDbNetResult = AdDbNetworkLoadResult(adResponse, null)

            // Called to mark the Ad as not from the network and to copy the timings set above into
            // its logic model.
            if (AdDbNetworkLoadResult.applyAdResponse(adResponse, false) != null) {
                return adDbNetResult
            } else {
                throw AdListNotFoundException("no ad found")
            }
        }
    }


    /**
     * 从本地DB、网络中加载广告数据
     */
    fun loadAd(params: AdLoadParams): AdDbNetworkLoadResult? {
        val requestData = params.request
        val adOptions = AdOptionsCopier.copyOptions(requestData.adOptions)
        adOptions.ignoreProxyAd = requestData.config.ignoreProxyAd

        val totalTimer = LogFactory.newTimer(slotId = adOptions.slotId)
        val slotId: String = adOptions.slotId

        var entityHolder: AdEntityHolder? = null

        val loadTimer = LogFactory.newTimer(slotId = slotId)
        var timer = LogFactory.newTimer(slotId = slotId)
        // 先删除过期广告对应的广告项，再删除过期广告
        val expiredEntities = AdDatabase.db.query(AdvertEntity::class.java,
                SqlQuery.create("select * from t_advert where expired_time>0 AND expired_time<?",
                        arrayOf(System.currentTimeMillis().toString())))
        // An empty tag hash is matched with IS NULL, because an equality test against a bound
        // value never matches NULL columns in SQL.
        expiredEntities?.forEach { expiredEntity ->
            val itemTagMd5 = expiredEntity.tagMd5
            if (StringUtils.isEmpty(itemTagMd5)) {
                AdDatabase.db.delete("t_ad_item", "slot_id=? and  tag_md5 IS NULL",
                        arrayOf(expiredEntity.slotId.toString()))
            } else {
                AdDatabase.db.delete("t_ad_item", "slot_id=? and  tag_md5=?",
                        arrayOf(expiredEntity.slotId.toString(), itemTagMd5))
            }
        }
        // Rows with expired_time 0 or less fail the expired_time>0 test in both queries, so they
        // are never purged here.
        AdDatabase.db.delete("t_advert", "expired_time>0 AND expired_time<?",
                arrayOf(System.currentTimeMillis().toString()))
        timer.mark("deleteExpiredData")


        val tagMd5 = AdTagUtil.tag(adOptions)
        try {
            // A failed load is logged and treated as having no cached entity, so the network is
            // tried next.
            entityHolder = AdDbService.load(slotId, tagMd5)
        } catch (throwable: Throwable) {
            AdLogBuilder().apply {
                this.tag = "network-db"
                this.error = throwable
                this.slotId = slotId
            }.send("fail to load not expire ad")
        }

        loadTimer.mark("loadDbNotExpireAd")
        // 如果expired_time < System.currentTimeMillis()，则说明该广告已过期
        val holderEntity = entityHolder?.entity
        // An entity past its expiry is dropped entirely, so it also cannot serve as the fallback
        // in resultFromNetwork.
        if (holderEntity == null || System.currentTimeMillis() > holderEntity.expiredTime) {
            entityHolder = null
        }
        val cachedEntity = entityHolder?.entity
        // Between check time and expiry the entity is kept, but the network is asked first. For
        // example, with checkTime 1,000, expiredTime 5,000 and now 3,000, this return is skipped
        // and the entity stays available as the fallback.
        if (cachedEntity != null && System.currentTimeMillis() <= cachedEntity.checkTime) {
            return entityToLoadResult(slotId, cachedEntity)
        }

        // 无本地有效广告，尝试从网络获取
        var networkException: Throwable? = null
        var networkResult: NetworkResult? = null
        // A failure is captured rather than thrown, so resultFromNetwork can choose between the
        // cached fallback and rethrowing.
        try {
            networkResult = mNetworkLoader.load(requestData)
        } catch (throwable: Throwable) {
            networkException = throwable
        }
        if (networkException is OpenApiException) {
            // An OpenApiException with null or empty response data counts as no content. Only
            // t_advert rows for the slot are removed, whatever their tag, and the load ends with
            // AdListNotFoundException.
            val noContent = networkException.apiResponse.data.isNullOrEmpty()
            if (noContent) {
                timer = LogFactory.newTimer(slotId = adOptions.slotId)
                val result = AdDatabase.db.delete("t_advert", "slot_id=?",
                        arrayOf(adOptions.slotId))
                timer.mark("deleteData")
                // delete returns the number of rows removed, so success is false when the slot had
                // no stored advert.
                val deleteCacheAndDbSuccess = result >= 1
                AdLogBuilder().apply {
                    this.tag = "network-db"
                    this.slotId = adOptions.slotId
                }.send("clear db cache for 204,success=" + deleteCacheAndDbSuccess)
                throw AdListNotFoundException("http code:204,no content", networkException)
            }
        }

        val loadResult = resultFromNetwork(entityHolder, slotId, networkResult, networkException, adOptions)
        totalTimer.mark("all-DbNetworkLoader")
        return loadResult
    }

    /**
     * Runs only after the network was tried. With no result, it falls back to a stored entity that
     * has not expired or rethrows the captured error. With a parsed response, it saves the
     * response and returns it.
     */
    private fun resultFromNetwork(entityHolder: AdEntityHolder?, slotId: String, networkResult: NetworkResult?, networkException: Throwable?, adOptions: AdOptions): AdDbNetworkLoadResult? {
        if (networkException == null && networkResult == null) {
            throw AdRuntimeException("internal error,"
                    + "networkError and networkResult are both null")
        }

        // 加载广告失败，取缓存广告
        val networkResponse = AdResponse.parse(networkResult?.advertData)
        if (networkResult == null) {
            val cachedEntity = entityHolder?.entity
            // Expiry is checked rather than check time here, because loadAd already returned an
            // entity that was before its check time.
            if (cachedEntity != null && System.currentTimeMillis() <= cachedEntity.expiredTime) {
                return entityToLoadResult(slotId, cachedEntity)
            } else {
                // The guard above rejects the case where both are null, so networkException is
                // non-null at this point.
                throw networkException ?: AdRuntimeException("internal error,unknown network error.")
            }
        } else if (networkResponse != null) {
            val timer = LogFactory.newTimer(slotId = adOptions.slotId)
            // 保存网络返回的广告：已有记录则更新，否则新增
            try {
                // An empty networkResult.ad list only triggers a test-mode notice, and saving
                // continues.
                if (networkResult.ad.list.isEmpty()) {
                    TestModeNotifier.show("广告位" + networkResult.ad.id + "，是空列表(测试模式可见)")
                }
                var existingHolder: AdEntityHolder? = null
                try {
                    // The lookup uses the returned ad's id rather than the requested slot id,
                    // together with the request's tag hash.
                    existingHolder = AdDbService.load(networkResult.ad.id, AdTagUtil.tag(adOptions))
                } catch (throwable: Throwable) {
                    AdLogBuilder().apply {
                        this.tag = "db"
                        this.error = throwable
                    }.send("fail to query ad")
                }
                val existingEntity = existingHolder?.entity
                if (existingEntity != null) {
                    existingEntity.checkTime = networkResult.checkTime
                    existingEntity.createTime = networkResult.createTime
                    existingEntity.expiredTime = networkResult.expiredTime
                    val advertData = networkResult.advertData
                    // An empty payload is stored as null. Any other payload is stored encrypted by
                    // AdCrypto.
                    existingEntity.advertData = if (StringUtils.isEmpty(advertData)) null else AdCrypto.encrypt(advertData!!, 1)
                    val database = AdDatabase.db
                    synchronized(database) {
                        database.update(existingEntity)
                    }
                } else {
                    val entity = AdvertEntity()
                    entity.isDefaultAd = false
                    entity.slotId = networkResult.ad.id
                    entity.checkTime = networkResult.checkTime
                    entity.createTime = networkResult.createTime
                    entity.expiredTime = networkResult.expiredTime
                    entity.tagMd5 = AdTagUtil.tag(adOptions)
                    val advertData = networkResult.advertData
                    entity.advertData = if (StringUtils.isEmpty(advertData)) null else AdCrypto.encrypt(advertData!!, 1)
                    AdDatabase.db.insert(entity)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            timer.mark("insertOrUpdateAdEntity")
            val adDbNetResult = AdDbNetworkLoadResult(null, networkResponse)

            // Marks the Ad as coming from the network. applyAdResponse throws
            // AdListNotFoundException when the ad list is empty.
            if (AdDbNetworkLoadResult.applyAdResponse(networkResponse, true) != null) {
                return adDbNetResult
            } else {
                throw AdListNotFoundException("no ad found")
            }
        } else {
            // Unparseable advertData ends the load with an error, and the stored entity is not
            // used as a fallback in this case.
            throw AdRuntimeException("fail to parse network result")
        }
    }
}
