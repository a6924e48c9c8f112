/*
 * Keeps a shared parameter list and a loaded flag, neither of which load touches. load reads every
 * entry of the join_ad_params preferences and returns a new list.
 */
package app.params;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import util.PrefUtils;

/** Request parameters kept across starts: the string entries of one shared-preferences file. */
public final class ParamCache {
    public static final String PREFS_NAME = "join_ad_params";

    public static volatile boolean loaded;
    public static final List<Pair<String, String>> cache = new ArrayList<>();

    private ParamCache() {
    }

    /** Reads the stored parameters. */
    public static List<Pair<String, String>> load() {
        Map<String, ?> all = PrefUtils.get(PREFS_NAME).getAll();
        List<Pair<String, String>> params = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // Entries of other types, such as ints or booleans, are skipped. The order follows the
            // map and is not fixed.
            if (entry.getValue() instanceof String) {
                params.add(new Pair<>(entry.getKey(), (String) entry.getValue()));
            }
        }
        return params;
    }
}
