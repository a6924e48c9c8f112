package zz
import com.alibaba.fastjson.JSON
import cn.callalin.join.priv.core.advert.data.json.AdResponse
import cn.callalin.android.sdk.advert.bean.Ad
import org.junit.Test
class NetdbScratchTest {
    @Test fun t() {
        val s = java.io.File("stubs/adserver/ads.json").readText()
        val slot = JSON.parseObject(s).getJSONObject("slots").getJSONObject("flow_demo").toJSONString()
        try { println(JSON.parseObject(JSON.parseObject(slot).getJSONObject("data").toJSONString(), Ad::class.java).list) } catch (e: Exception) { e.printStackTrace() }
        try { println(JSON.parseObject(slot, AdResponse::class.java)) } catch (e: Exception) { e.printStackTrace() }
    }
}
