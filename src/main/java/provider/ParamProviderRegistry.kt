/*
 * A plain ArrayList, so callers synchronize on the class, as the test's cleanup does.
 */
package provider

import app.provider.ParamProvider

/** The providers asked for parameters on every request; change it while holding this class's lock. */
object ParamProviderRegistry {
    val providers = ArrayList<ParamProvider>()
}
