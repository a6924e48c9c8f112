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
    public final List getParams(String str, Long l) {
        // Null means no clickHistory parameter is sent while no clicks are recorded; the list is
        // serialized to JSON.
        ArrayList list = ClickHistoryStore.history;
        String string;
        synchronized (list) {
            if (list.isEmpty()) {
                return null;
            }
            string = JSON.toJSONString((Object) list);
        }

        return CollectionsKt.listOf(new Pair<String, String>("clickHistory", string));
    }
}
