/*
 * AdItemHandler appends under synchronized(history), so readers must lock the same list.
 */
package app.params;

import java.util.ArrayList;

/** The advert ids of the items clicked since start, oldest first; guarded by the list itself. */
public final class ClickHistoryStore {
    public static final ArrayList<Long> history = new ArrayList<>();

    private ClickHistoryStore() {
    }
}
