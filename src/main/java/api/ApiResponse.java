/*
 * Unpacks a parsed JSON envelope into final fields once, at construction. parseData then converts
 * the data object into a Java type with fastjson.
 */
package api;

import com.alibaba.fastjson.JSONObject;

/** A server answer: the envelope's code, msg and data, or the raw text of a body that is not JSON. */
public class ApiResponse {
    public final int code;
    public final String msg;
    public final JSONObject data;
    /** The body when it is not JSON, else null. */
    public final String raw;

    /** `json` is the whole answer {"code":..,"msg":..,"data":{..}}. */
    public ApiResponse(JSONObject json) {
        this(json, null);
    }

    public ApiResponse(JSONObject json, String raw) {
        // A null json gives code -1 with null msg and data, which AdApiRequest's checker refuses.
        this.code = json == null ? -1 : json.getIntValue("code");
        this.msg = json == null ? null : json.getString("msg");
        this.data = json == null ? null : json.getJSONObject("data");
        this.raw = raw;
    }

    public <T> T parseData(Class<T> type) {
        // Null data yields null rather than an empty object of the type.
        return data == null ? null : data.toJavaObject(type);
    }
}
