/*
 * Holds the server base URL in one volatile field that baseUrl reads, so a test can point it at a
 * local server.
 */
package config

/** Where the SDK's requests go. */
object ApiConfig {
    /** The ad server's base URL: the SDK's own host unless the app (or a test) points it elsewhere. */
    @Volatile
    var serverUrl: String = "https://advert.service.example"

    fun baseUrl(): String = serverUrl
}
