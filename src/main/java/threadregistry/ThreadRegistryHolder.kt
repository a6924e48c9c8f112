/*
 * Dead threads are pruned only when another thread registers, and both steps share the object's
 * lock.
 */
package threadregistry

/** Keeps the SDK's own long-lived threads that are still alive. */
object ThreadRegistryHolder {
    private val threads = ArrayList<Thread>()

    @Synchronized
    fun register(thread: Thread) {
        threads.removeAll { !it.isAlive }
        threads.add(thread)
    }
}
