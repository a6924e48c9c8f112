/*
 * Joined-ad API client built on AdApiRequest, fixing its base URL and host. fetchJoinAd sends the
 * collected ad parameters plus caller extras to the get endpoint and parses the reply with the
 * slot id. fetchRlData builds a query URL for the cp endpoint and parses the reply as RLJsonData.
 */
package advert.join

import app.ralderix.AdLogBuilder
import app.ralderix.LogFactory
import cn.callalin.join.priv.core.advert.data.json.RLJsonData
import cn.callalin.join.priv.core.base.core.http.OpenCallalinNameValuePair
import ad.params.RlForm
import api.AdApiRequest
import api.ApiResponse
import config.ApiConfig
import support.ResponseParser
import support.UrlBuilder

class JoinAdRequest : AdApiRequest() {

    override fun getBaseUrl(): String = ApiConfig.baseUrl()

    override fun getHost(): String = "advert.service.example"

    fun fetchJoinAd(loadParams: LoadParams): ApiResponse {
        val options = loadParams.options
        val url = "/api/web/v3/join-ad/get.htm"
        val requestParams = AdRequestParams.collectParams(options, loadParams.ignoreProxyAd).apply {addAll(loadParams.extraParams)}
        val timer:AdLogBuilder = LogFactory.create(slotId = options.slotId)
        val requestParamList = ArrayList<OpenCallalinNameValuePair>()
        // The extras were appended after collectParams' own filter, so this pass also drops their
        // pairs with empty values or names.
        for (param in requestParams) {
            if (!param.value.isNullOrEmpty() && param.name.length > 0) {
                requestParamList.add(param)
            }
        }
        val response = requestWithParams(url, requestParamList)
        timer.send("api network request")
        return ResponseParser.parse(response!!, options.slotId, "get.htm")
    }

    fun fetchRlData( rlForm: RlForm): RLJsonData{
        var url="/api/web/v3/join-ad/cp.htm?advertId=${rlForm.advertId}&mpw=${rlForm.mpw}&mph=${rlForm.mph}"
        // Every entry of the option-less parameter map is appended to the query built so far,
        // after the three form values.
        for ((key, value) in AdRequestParams.buildParamMap()) {
            url = UrlBuilder.addParam(url, key, value) ?: ""
        }
        return request(url).parseData(RLJsonData::class.java)
    }
}
