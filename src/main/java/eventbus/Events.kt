/*
 * A copy-on-write subscriber list: subscribe and unsubscribe change it, and publish calls each
 * subscriber in turn with the event lambda.
 */
package eventbus

import java.util.concurrent.CopyOnWriteArrayList

/** The subscribers of one kind of SDK event. */
class Events<T> {
    private val subscribers = CopyOnWriteArrayList<T>()

    fun subscribe(subscriber: T) {
        // Duplicates are ignored, so a subscriber hears each event once however often it
        // subscribes.
        subscribers.addIfAbsent(subscriber)
    }

    fun unsubscribe(subscriber: T) {
        subscribers.remove(subscriber)
    }

    /** Hands the event to every subscriber; one that throws does not stop the others. */
    fun publish(event: (T) -> Unit) {
        // Iterates a snapshot, so subscribing or unsubscribing inside a handler affects only later
        // publishes.
        for (subscriber in subscribers) {
            try {
                event(subscriber)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
