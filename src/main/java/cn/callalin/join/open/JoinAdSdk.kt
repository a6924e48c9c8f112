package cn.callalin.join.open

/** The SDK's public entry: an app starts it once, then loads and shows ads. */
object JoinAdSdk {

    /**
     * Shows a loaded startup item in the app's container: the splash is added to it and started.
     * The app removes it when its options' close interceptor is told the item closed.
     */
    fun showStartup(container: android.view.ViewGroup, handler: cn.callalin.android.sdk.advert.ad.AdItemHandler):
        cn.callalin.android.sdk.priv.item.startup.StartUpBaseCTAComponent {
        val view = android.view.LayoutInflater.from(container.context)
            .inflate(cn.callalin.joinad.core.R.layout.join_ad__startup, container, false)
        container.addView(view)
        return cn.callalin.android.sdk.priv.item.startup.StartUpBaseCTAComponent(model.StartUpParam(view, handler))
            .apply { init() }
    }
}
