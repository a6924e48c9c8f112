/*
 * Supplies one adFreeType parameter holding AdFreeManager's current ad-free type. It returns null
 * when that type is null or empty, and ignores both the slot id and the request id.
 */
package app.params;

import cn.callalin.android.sdk.priv.item.common.fb.AdFreeManager;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.provider.ParamProvider;

public final class AdFreeTypeParams
        implements ParamProvider {

    @Override
    public final List getParams(String slotId, Long requestId) {
        String adFreeType = AdFreeManager.INSTANCE.getAdFreeType();
        if (adFreeType == null) {
            return null;
        }

        if (adFreeType.length() == 0) {
            return null;
        }

        return CollectionsKt.listOf(new Pair<String, String>("adFreeType", adFreeType));
    }
}
