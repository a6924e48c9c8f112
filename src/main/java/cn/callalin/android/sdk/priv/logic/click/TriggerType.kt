package cn.callalin.android.sdk.priv.logic.click

/** What the user did to open an ad item. */
enum class TriggerType {
    CLICK,
    SLIDE,
    SHAKE,
    TILT,
}
