/*
 * Reads the cached ad row of a slot and tag digest and decrypts its advertData before handing it
 * over.
 */
package app.dbservice

import app.db.AdDatabase
import app.dbholder.AdEntityHolder
import app.param.AdCrypto
import cn.callalin.join.priv.core.advert.data.db.entity.AdvertEntity
import cn.callalin.join.priv.core.base.core.db.SqlQuery

object AdDbService {
    /** The newest t_advert row of the slot and tag digest (null digest = untagged), advertData decrypted. */
    fun load(slotId: String, tagMd5: String?): AdEntityHolder {
        // SQL's = never matches NULL, so an untagged lookup needs IS NULL.
        val query = if (tagMd5 == null) {
            SqlQuery.create("select * from t_advert where slot_id=? and tag_md5 IS NULL order by create_time desc limit 1", arrayOf(slotId))
        } else {
            SqlQuery.create("select * from t_advert where slot_id=? and tag_md5=? order by create_time desc limit 1", arrayOf(slotId, tagMd5))
        }
        val entity = AdDatabase.db.query(AdvertEntity::class.java, query).firstOrNull()
        // Stored data must have been written with AdCrypto mode 1. A row that fails to decode or
        // decrypt makes load throw.
        entity?.advertData?.let { entity.advertData = AdCrypto.decrypt(it, 1) }
        return AdEntityHolder(entity)
    }
}
