package cn.callalin.join.priv.core.third.kwai.dialog

/** Listens to a Kwai interstitial's interactions; the SDK names the type only. */
interface KwaiAdInteractionListener
