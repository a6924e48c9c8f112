/*
 * Passes every response back unchanged. It logs only when raw is null and the code is nonzero,
 * tagging the log "api" along with the slot id.
 */
package support

import api.ApiResponse
import app.ralderix.AdLogBuilder

/** Looks over a parsed answer: one the server marked as failed (code not 0) is logged with its slot and API. */
object ResponseParser {
    fun parse(response: ApiResponse, slotId: String?, api: String): ApiResponse {
        if (response.raw == null && response.code != 0) {
            AdLogBuilder().apply {
                this.tag = "api"
                this.slotId = slotId
            }.send("$api failed, code=${response.code}, msg=${response.msg}")
        }
        return response
    }
}
