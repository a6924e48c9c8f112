package threadregistry

/** Keeps the SDK's own long-lived threads, so they can be found and stopped together. */
object ThreadRegistryHolder {
    private val threads = ArrayList<Thread>()

    @Synchronized
    fun register(thread: Thread) {
        threads.removeAll { !it.isAlive }
        threads.add(thread)
    }
}
