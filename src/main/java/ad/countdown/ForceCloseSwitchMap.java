/*
 * Holds an int array indexed by ForceCloseType ordinal, in which COUNTDOWN maps to 1 and every
 * other constant stays 0, for switches on that enum.
 */
package ad.countdown;

import cn.callalin.android.sdk.advert.bean.ForceCloseType;

// Maps ForceCloseType ordinals to switch case indices.
public abstract class ForceCloseSwitchMap {
    public static final int[] $SwitchMap$cn$callalin$android$sdk$advert$bean$ForceCloseType;

    static {
        int[] ordinals = new int[ForceCloseType.values().length];
        try {
            ordinals[ForceCloseType.COUNTDOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$cn$callalin$android$sdk$advert$bean$ForceCloseType = ordinals;
    }
}
