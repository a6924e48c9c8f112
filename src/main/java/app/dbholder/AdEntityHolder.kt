package app.dbholder

import cn.callalin.join.priv.core.advert.data.db.entity.AdvertEntity

/** The cached row of a slot and tag digest (advertData decrypted), or none. */
class AdEntityHolder(val entity: AdvertEntity?)
