package cn.callalin.join.priv.core.base.core.api.exception

import api.ApiResponse

/** The server answered, but a response checker refused the answer. */
class OpenApiException(response: ApiResponse?) :
    Exception("refused answer: code=${response?.code}, msg=${response?.msg}") {
    /** The refused answer; none stands as an answer without data. */
    val apiResponse: ApiResponse = response ?: ApiResponse(null, null)
}
