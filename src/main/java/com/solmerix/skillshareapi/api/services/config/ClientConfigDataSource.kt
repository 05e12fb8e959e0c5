/*
 * Abstraction for fetching client config as key-value strings, which ClientConfigApi implements.
 */
package com.solmerix.skillshareapi.api.services.config

import io.reactivex.Single

interface ClientConfigDataSource {
  fun refreshClientConfig(): Single<Map<String, String>>
}
