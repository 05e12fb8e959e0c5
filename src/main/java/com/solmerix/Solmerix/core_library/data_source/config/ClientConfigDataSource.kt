/*
 * Contract for fetching the client configuration as one string-to-string map.
 */
package com.solmerix.Solmerix.core_library.data_source.config

import io.reactivex.Single

interface ClientConfigDataSource {
    fun refreshClientConfig(): Single<Map<String, String>>
}
