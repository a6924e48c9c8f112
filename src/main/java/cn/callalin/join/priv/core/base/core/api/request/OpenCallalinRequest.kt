/*
 * Nests GET and POST, the request methods, in an empty class.
 */
package cn.callalin.join.priv.core.base.core.api.request

class OpenCallalinRequest {
    enum class HttpMethod {
        GET,
        POST,
    }
}
