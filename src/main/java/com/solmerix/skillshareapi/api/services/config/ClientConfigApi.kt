/*
 * Fetches client config as a string map through the base class's serviceApi and serves it as
 * ClientConfigDataSource.
 */
package com.solmerix.skillshareapi.api.services.config

import com.solmerix.skillshareapi.api.Api
import io.reactivex.Single

class ClientConfigApi(serviceClass: Class<Service>) : Api<Service>(serviceClass), Service,
    ClientConfigDataSource {

  override fun refreshClientConfig(): Single<Map<String, String>> =
      serviceApi.refreshClientConfig()
}
