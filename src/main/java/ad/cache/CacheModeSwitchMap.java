package ad.cache;

import cn.callalin.join.priv.core.base.core.api.cache.OpenCacheMode;

// Maps OpenCacheMode ordinals to switch case indices.
public abstract class CacheModeSwitchMap {
    public static final int[] $SwitchMap$cn$callalin$join$priv$core$base$core$api$cache$OpenCacheMode;

    static {
        int[] ordinals = new int[OpenCacheMode.values().length];
        try {
            ordinals[OpenCacheMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[OpenCacheMode.CACHE_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[OpenCacheMode.REMOTE_FIRST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$cn$callalin$join$priv$core$base$core$api$cache$OpenCacheMode = ordinals;
    }
}
