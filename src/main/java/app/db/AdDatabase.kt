/*
 * Opens join_ad.db at schema version 1 and maps t_advert rows to and from AdvertEntity. query
 * reads each row of a select by column name, and insert and update write the same seven columns
 * through values. The db getter hands out one helper per application context, making a new one
 * whenever AppContextHolder.context is a different object.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import appcontext.AppContextHolder
import cn.callalin.join.priv.core.advert.data.db.entity.AdvertEntity
import cn.callalin.join.priv.core.base.core.db.SqlQuery

/** The ad cache: t_advert (one row per slot and tag digest) and t_ad_item (the items of those rows). */
class AdDatabase private constructor(private val context: Context) :
    SQLiteOpenHelper(context, "join_ad.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table t_advert (slot_id text not null, tag_md5 text, advert_data text," +
                " check_time integer, create_time integer, expired_time integer, is_default_ad integer)")
        db.execSQL("create table t_ad_item (slot_id text not null, tag_md5 text)")
    }

    /**
     * There are no upgrade steps: raising the version leaves the existing tables as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** t_advert rows; AdvertEntity is the one mapped class. */
    fun query(type: Class<AdvertEntity>, query: SqlQuery): List<AdvertEntity> {
        // use closes the cursor even when a column is missing and getColumnIndexOrThrow throws.
        // The select must return all seven t_advert columns, as select * does.
        readableDatabase.rawQuery(query.sql, query.args).use { c ->
            val list = ArrayList<AdvertEntity>()
            while (c.moveToNext()) {
                list.add(AdvertEntity().apply {
                    slotId = c.getString(c.getColumnIndexOrThrow("slot_id"))
                    tagMd5 = c.getString(c.getColumnIndexOrThrow("tag_md5"))
                    advertData = c.getString(c.getColumnIndexOrThrow("advert_data"))
                    checkTime = c.getLong(c.getColumnIndexOrThrow("check_time"))
                    createTime = c.getLong(c.getColumnIndexOrThrow("create_time"))
                    expiredTime = c.getLong(c.getColumnIndexOrThrow("expired_time"))
                    // values stores the flag as 1 or 0; any non-zero value reads back as true.
                    isDefaultAd = c.getInt(c.getColumnIndexOrThrow("is_default_ad")) != 0
                })
            }
            return list
        }
    }

    /**
     * Returns the number of rows removed; the table name and where clause are passed through as
     * given.
     */
    fun delete(table: String, where: String, args: Array<out String?>): Int =
        writableDatabase.delete(table, where, args)

    /** Rewrites the row of the entity's slot and tag digest. */
    fun update(entity: AdvertEntity): Int =
        writableDatabase.update("t_advert", values(entity), "slot_id=? and tag_md5 IS ?", arrayOf(entity.slotId, entity.tagMd5))

    /**
     * Always adds a new row, even when one with the same slot and digest exists; AdDbService reads
     * only the newest by create_time.
     */
    fun insert(entity: AdvertEntity): Long = writableDatabase.insert("t_advert", null, values(entity))

    private fun values(entity: AdvertEntity) = ContentValues().apply {
        put("slot_id", entity.slotId)
        put("tag_md5", entity.tagMd5)
        put("advert_data", entity.advertData)
        put("check_time", entity.checkTime)
        put("create_time", entity.createTime)
        put("expired_time", entity.expiredTime)
        put("is_default_ad", if (entity.isDefaultAd) 1 else 0)
    }

    companion object {
        private var instance: AdDatabase? = null

        /** The database of the current app context (a new context, as in each test, opens its own). */
        @JvmStatic
        val db: AdDatabase
            /**
             * The context is compared by identity, so only the very object the helper was opened
             * with reuses it. Synchronization keeps two threads from opening two helpers.
             */
            @Synchronized get() = instance?.takeIf { it.context === AppContextHolder.context }
                ?: AdDatabase(AppContextHolder.context).also { instance = it }
    }
}
