/*
 * Builds the string parameter map sent with an ad request. It covers the slot id, app id, proxy
 * flag, tags, a fixed SDK version and the current activity's screen orientation. Tags are sent as
 * JSON and logged, and in debug state a back-dated _firstTime is added.
 */
package ad.params;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import cn.callalin.android.sdk.priv.logger.AdLogType;
import cn.callalin.join.open.plugin.PluginManager;
import cn.callalin.join.open.plugin.core.PlatformPluginKt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.ralderix.AdLogBuilder;
import env.DebugState;
import executor.UiThreadExecutor;
import util.ActivityUtils;

public abstract class AdRequestParams {

    /**
     * adid is added only for a non-blank slotId, and appId only when it is non-null.
     * ignoreResourceType appears only when ignoreProxyAd is true, and tags only when the map is
     * non-empty.
     */
    public static HashMap<String, String> buildRequestParams(String slotId, String appId, boolean ignoreProxyAd, HashMap<String, String> tags) {
        HashMap<String, String> params = new HashMap<>();
        if (slotId != null && !StringsKt.isBlank(slotId)) {
            params.put("adid", slotId);
        }
        if (appId != null) {
            params.put("appId", appId);
        }

        params.put("adver", "178");
        params.put("adverName", "1.7.8");

        DebugState debugState = UiThreadExecutor.debugState;
        boolean portrait = false;
        Activity activity;
        // With no current activity, or any other orientation, portrait stays false.
        if ((activity = ActivityUtils.toActivity(PlatformPluginKt.requirePlatformPlugin(PluginManager.INSTANCE).getCurrentActivity())) != null
                && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Only SCREEN_ORIENTATION_PORTRAIT counts; other portrait variants, such as sensor or
            // reverse portrait, report "1".
            portrait = true;
        }

        // Portrait is reported as "0", anything else as "1".
        String direction;
        if (portrait) {
            direction = "0";
        } else {
            direction = "1";
        }

        params.put("screenDirection", direction);
        if (ignoreProxyAd) {
            params.put("ignoreResourceType", "proxy-sdk");
        }

        if (tags != null && !tags.isEmpty()) {
            String tagsJson;
            // With circular-reference detection off, an object reached twice is written out in
            // full rather than as a fastjson reference.
            SerializerFeature[] features = new SerializerFeature[]{SerializerFeature.DisableCircularReferenceDetect};
            if ((tagsJson = JSON.toJSONString(tags, features)) == null) {
                tagsJson = "";
            }

            params.put("tags", tagsJson);
            AdLogBuilder logBuilder = new AdLogBuilder();
            logBuilder.tag = null;
            logBuilder.logType = AdLogType.DEBUG;
            logBuilder.slotId = slotId;
            logBuilder.send("upload tags:" + tagsJson);
        }

        if (debugState.isEnabled()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar;
            (calendar = Calendar.getInstance()).add(Calendar.DAY_OF_YEAR, -4);
            Date firstTime = new Date(calendar.getTimeInMillis());
            params.put("_firstTime", format.format(firstTime));
        }

        return params;
    }
}
