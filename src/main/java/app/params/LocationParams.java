/*
 * Reads the current location from the privacy basic params plugin that PluginManager requires. It
 * turns that location into two string parameters, longitude and latitude. When the plugin reports
 * no location, no parameters are supplied. The slot id and request id are accepted but not used.
 */
package app.params;

import cn.callalin.join.open.plugin.PluginManager;
import cn.callalin.join.open.plugin.core.CoreLocation;
import cn.callalin.join.open.plugin.core.PrivacyBasicParamsPluginKt;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.provider.ParamProvider;

public final class LocationParams
        implements ParamProvider {

    @Override
    public final List getParams(String slotId, Long requestId) {
        // 获取位置信息
        CoreLocation location = PrivacyBasicParamsPluginKt.requirePrivacyBasicParamsPlugin(
                PluginManager.INSTANCE).getLocation();
        // A missing location gives null, not an empty list.
        if (location == null) {
            return null;
        }

        String longitude = String.valueOf(location.getLongitude());
        Pair longitudePair = new Pair<String, String>("longitude", longitude);
        String latitude = String.valueOf(location.getLatitude());
        Pair latitudePair = new Pair<String, String>("latitude", latitude);
        // The result always has exactly two pairs, longitude first and then latitude, with each
        // value converted to text by String.valueOf.
        return CollectionsKt.listOf(longitudePair, latitudePair);
    }
}
