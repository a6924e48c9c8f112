package cn.callalin.join.open

import ad.api.NetworkApi
import ad.cache.RemoteConfigFetcher
import ad.countdown.pendingConfigs
import ad.network.AdDbNetworkLoader
import ad.network.AdLoadParams
import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import app.params.AdFreeTypeParams
import app.params.CachedParams
import app.params.ClickHistoryParams
import app.params.LocationParams
import appcontext.AppContextHolder
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadListener
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.item.startup.StartUpBaseCTAComponent
import cn.callalin.join.open.plugin.PluginManager
import cn.callalin.join.priv.core.common.exception.AdListNotFoundException
import cn.callalin.joinad.core.R
import eventbus.AdEventBus
import executor.UiThreadExecutor
import location.provider.LocationDataProvider
import model.StartUpParam
import provider.ParamProviderRegistry
import java.util.concurrent.Executors

/** The SDK's public entry: an app starts it once, then loads and shows ads. */
object JoinAdSdk {

    /**
     * Starts the SDK: the context and executor, the default plugins, the request parameter
     * providers and the dialog close overlay; then fetches the remote config in the background.
     */
    @JvmStatic
    fun init(app: Application) {
        AppContextHolder.context = app
        if (AppContextHolder.executor == null) {
            AppContextHolder.executor = Executors.newCachedThreadPool()
        }
        PluginManager.installDefaults(app)
        synchronized(ParamProviderRegistry::class.java) {
            ParamProviderRegistry.providers.clear()
            ParamProviderRegistry.providers.addAll(
                listOf(AdFreeTypeParams(), CachedParams(), ClickHistoryParams(), LocationParams(), LocationDataProvider())
            )
        }
        // Reading the overlay's state runs its staticInit, which registers its listeners.
        pendingConfigs.size
        AppContextHolder.executor.execute { RemoteConfigFetcher().load() }
    }

    /**
     * Loads the ads of the options' slot on the executor, from the cache or the ad server. The
     * listener and every AdEventBus.adItemEvents subscriber are told on the main thread.
     */
    @JvmStatic
    fun load(options: AdOptions, listener: AdLoadListener?) {
        notify(listener) { it.onLoadStart(options) }
        AppContextHolder.executor.execute {
            try {
                val result = AdDbNetworkLoader(NetworkApi()).loadAd(AdLoadParams(options))
                val ad = (result?.networkLoadResult ?: result?.dbLoadResult)?.data
                    ?: throw AdListNotFoundException("no ad found")
                notify(listener) { it.onLoaded(options, ad) }
            } catch (t: Throwable) {
                notify(listener) { it.onLoadFailed(options, t) }
            }
        }
    }

    /**
     * Shows a loaded startup item in the app's container: the splash is added to it and started.
     * The app removes it when its options' close interceptor is told the item closed.
     */
    @JvmStatic
    fun showStartup(container: ViewGroup, handler: AdItemHandler): StartUpBaseCTAComponent {
        val view = LayoutInflater.from(container.context).inflate(R.layout.join_ad__startup, container, false)
        container.addView(view)
        return StartUpBaseCTAComponent(StartUpParam(view, handler)).apply { init() }
    }

    private fun notify(listener: AdLoadListener?, event: (AdLoadListener) -> Unit) {
        UiThreadExecutor.post {
            listener?.let(event)
            AdEventBus.adItemEvents.publish(event)
        }
    }
}
