/*
 * Holds fallback values for named configuration keys in a singleton map, filled once when the
 * object is first accessed; every value shown is a string.
 */
package com.solmerix.Solmerix.application.BuildConfiguration

/**
 * Default values for config keys.
 */
object DefaultConfig : HashMap<String, Any>() {
    init {
        putAll(
            mapOf(
                "app_update_action" to "none",
                "geo_lang" to "",
                "logs_to_sentry_and" to "on",
                "lx_sv2_and" to "local",
                "gr_gtm23_and" to "local",
                "lx_pi_and" to "local",
            )
        )
    }
}
