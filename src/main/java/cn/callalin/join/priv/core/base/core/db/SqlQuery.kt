package cn.callalin.join.priv.core.base.core.db

/** A select statement and the values of its `?` placeholders. */
class SqlQuery(val sql: String, val args: Array<String>) {
    companion object {
        @JvmStatic
        fun create(sql: String, args: Array<String>) = SqlQuery(sql, args)
    }
}
