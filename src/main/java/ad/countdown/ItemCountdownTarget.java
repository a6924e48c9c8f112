/*
 * Pairs an ad item with the Function0 that CountdownAnimatorListener invokes after logging when
 * the countdown ends.
 */
package ad.countdown;

import cn.callalin.android.sdk.advert.bean.AdItem;

import kotlin.jvm.functions.Function0;

public final class ItemCountdownTarget implements CountdownTarget {
    public final AdItem item;
    public final Function0 onFinish;

    public ItemCountdownTarget(AdItem item, Function0 function) {
        this.item = item;
        this.onFinish = function;
    }
}
