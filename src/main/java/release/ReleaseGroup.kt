/*
 * release empties the list before calling its copy, so a second release runs nothing.
 */
package release

/** Release functions run together, once; a group made with a parent is released with it. */
class ReleaseGroup(parent: ReleaseGroup?) {
    val items: MutableList<() -> Unit> = ArrayList()

    init {
        parent?.items?.add(::release)
    }

    fun release() {
        val all = items.toList()
        items.clear()
        all.forEach { it() }
    }
}
