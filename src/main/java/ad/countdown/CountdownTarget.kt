package ad.countdown

/** What a close-button countdown reports to when it ends. */
interface CountdownTarget
