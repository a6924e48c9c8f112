/*
 * Serializes the shared click history with fastjson into a single clickHistory JSON parameter. It
 * returns null while the history is empty, and ignores the slot and request ids.
 */
package app.params;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import app.provider.ParamProvider;

public final class ClickHistoryParams
        implements ParamProvider {

    @Override
    public final List getParams(String slotId, Long requestId) {
        ArrayList history = ClickHistoryStore.history;
        String historyJson;
        // The list's own monitor is held across both the empty check and the serialization. Both
        // therefore see the same contents as far as other code that locks this list is concerned.
        synchronized (history) {
            if (history.isEmpty()) {
                return null;
            }
            historyJson = JSON.toJSONString(history);
        }

        return CollectionsKt.listOf(new Pair<String, String>("clickHistory", historyJson));
    }
}
