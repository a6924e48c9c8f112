package cn.callalin.join.open

/** The SDK's public entry: an app starts it once, then loads and shows ads. */
object JoinAdSdk {
}
