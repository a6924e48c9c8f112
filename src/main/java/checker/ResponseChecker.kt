/*
 * Implementations get a possibly null response and must handle it.
 */
package checker

import api.ApiResponse

/** Accepts or refuses an answer; a refusal makes the request fail with OpenApiException. */
fun interface ResponseChecker {
    fun check(response: ApiResponse?): Boolean
}
