/*
 * Contract for registering an AppsFlyer id, completing once the server accepts it.
 */
package com.solmerix.Solmerix.core_library.usecase

import io.reactivex.Completable

interface AppsFlyerInitDataSource {
    fun registerAppsFlyerIndentifiers(appsFlyerId: String): Completable
}
