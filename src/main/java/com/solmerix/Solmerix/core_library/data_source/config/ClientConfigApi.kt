/*
 * Delegates refreshClientConfig to the inherited serviceApi, typed by Service, and returns its
 * Single of string-to-string config entries unchanged.
 */
package com.solmerix.Solmerix.core_library.data_source.config

import com.solmerix.Solmerix.core_library.data_source.common.api.Api

import io.reactivex.Single

class ClientConfigApi : Api<Service>(Service::class.java), ClientConfigDataSource, Service {

    override fun refreshClientConfig(): Single<Map<String, String>> {
        return serviceApi.refreshClientConfig()
    }
}
