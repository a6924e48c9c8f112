/*
 * Makes a separate copy of an ad options object. It builds a fresh instance through
 * AdOptionsBuilder for the source's slot id, then copies settings across one by one. Map fields
 * are copied into new HashMaps. Several callback and provider hooks are reset to null instead of
 * being carried over. Startup-specific bottom-view settings are copied only when both the source
 * and the built instance are AdOptionsStartupImpl.
 */
package app.advert;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdOptionsBuilder;
import cn.callalin.android.sdk.priv.item.startup.AdOptionsStartupImpl;

import java.util.HashMap;

import util.CollectionUtils;

public abstract class AdOptionsCopier {

    /**
     * A null source returns null. If the builder's adOptions is null, no fields are copied and
     * that null is returned as well.
     */
    public static AdOptions copyOptions(AdOptions options) {
        if (options == null) {
            return null;
        }

        AdOptions newAdOptions = new AdOptionsBuilder(options.getSlotId()).adOptions;
        if (newAdOptions != null) {
            // Passed as false to setWidth, setHeight and copyUIConfigFrom, so every sized or UI
            // copy below goes through the non-forced path.
            boolean force = false;
            newAdOptions.setSlotId(options.getSlotId());
            newAdOptions.setDefaultImageId(options.getDefaultImageId());
            newAdOptions.setAdItemScrollDurationMs(options.getAdItemScrollDurationMs());
            newAdOptions.setAdDotSizeInDp(options.getAdDotSizeInDp());
            newAdOptions.sCd(options.iCd());
            newAdOptions.sv(options.isv());
            newAdOptions.setAdDotNormalColor(options.getAdDotNormalColor());
            newAdOptions.setAdDotSelectedColor(options.getAdDotSelectedColor());
            newAdOptions.setAdDotGone(options.isAdDotGone());
            newAdOptions.setIndicatorGone(options.isIndicatorGone());
            newAdOptions.setMaxAspectRatioDif(options.getMaxAspectRatioDif());
            newAdOptions.setAspectRatio(options.getAspectRatio());
            newAdOptions.setStyle(options.getStyle());
            newAdOptions.setEnableStartUpBottom(options.isEnableStartUpBottom());
            newAdOptions.setGifOneShoot(options.isGifOneShoot());
            newAdOptions.setImageTextThreshold(options.getImageTextThreshold());
            newAdOptions.setDmc(options.isDmc());
            newAdOptions.setCd(options.isCd());
            newAdOptions.setRebuildWhenCache(options.isRebuildWhenCache());
            newAdOptions.setWidth(options.getWidth(), force);
            newAdOptions.setHeight(options.getHeight(), force);
            newAdOptions.setEnableBlurBackground(options.isEnableBlurBackground());
            newAdOptions.setIgnoreProxyAd(options.isIgnoreProxyAd());
            newAdOptions.setClearMemoryCacheBeforeLoad(options.isClearMemoryCacheBeforeLoad());
            newAdOptions.setPageShowDurationMs(options.getPageShowDurationMs());
            newAdOptions.setRequestId(options.getRequestId());
            // Null and empty tag maps both end up as null on the copy. A non-empty map is copied
            // shallowly into a new HashMap, so adding or removing keys on one object leaves the
            // other unchanged.
            if (!CollectionUtils.isEmpty(options.getTags())) {
                newAdOptions.setTags(new HashMap<>(options.getTags()));
            } else {
                newAdOptions.setTags(null);
            }
            newAdOptions.appId = options.appId;
            newAdOptions.setAdFilter(options.getAdFilter());
            newAdOptions.setImageRoundCornerInDp(options.getImageRoundCornerInDp());
            // The item filter, custom item factory, close interceptor and data provider are not
            // copied and start as null on the copy. The page change listener below is shared by
            // reference.
            newAdOptions.setAdItemFilter(null);
            newAdOptions.setAnimation(options.getAnimation());
            newAdOptions.copyUIConfigFrom(options, force);
            newAdOptions.setAdItemCustomFactory(null);
            newAdOptions.setAdItemCloseInterceptor(null);
            newAdOptions.setAdDataProvider(null);
            newAdOptions.setOnPageChangeListener(options.getOnPageChangeListener());
            // Unlike tags, an empty extra-params map stays an empty map here; only a null source
            // becomes null. The temp-flag map below follows the same rule.
            if (options.getFetchAdExtraParams() != null) {
                newAdOptions.setFetchAdExtraParams(new HashMap<>(options.getFetchAdExtraParams()));
            } else {
                newAdOptions.setFetchAdExtraParams(null);
            }
            if (options.getFetchAdTempFlag() != null) {
                newAdOptions.setFetchAdTempFlag(new HashMap<>(options.getFetchAdTempFlag()));
            } else {
                newAdOptions.setFetchAdTempFlag(null);
            }


            // If either side is a plain AdOptions, the default bottom image, bottom view, loading
            // time limit and bottom view height are not copied.
            if (options instanceof AdOptionsStartupImpl
                    && newAdOptions instanceof AdOptionsStartupImpl) {
                AdOptionsStartupImpl startupOptions = (AdOptionsStartupImpl) options;
                AdOptionsStartupImpl newStartupOptions = (AdOptionsStartupImpl) newAdOptions;
                newStartupOptions.setDefaultBottomImageId(startupOptions.getDefaultBottomImageId());
                newStartupOptions.setBottomView(startupOptions.getBottomView());
                newStartupOptions.setMaxDataLoadingTimeMs(startupOptions.getMaxDataLoadingTimeMs());
                newStartupOptions.setBottomViewMaxHeightInDp(startupOptions.getBottomViewMaxHeightInDp());
            }
        }

        return newAdOptions;
    }
}
