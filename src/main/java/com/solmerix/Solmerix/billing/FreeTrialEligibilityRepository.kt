/*
 * Asks the billing service whether one fixed product offers a free trial, maps any error response
 * to false, and caches the answer in a shared field. The Rx wrapper runs the same suspend check on
 * Dispatchers.IO.
 */
package com.solmerix.Solmerix.billing

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class FreeTrialEligibilityRepository {

    companion object {
        /**
         * Set after every check, even a failed one, so callers on any thread see the latest
         * answer. It stays false until the first check.
         */
        @Volatile
        var lastEligibility: Boolean = false
    }

    // Dependencies
    private val billingService: BillingService = Solmerix.getBillingService()
    private val logger: LogConsumer = SSLogger.getInstance()

    // Dispatchers
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getEligibility(): Boolean {
        val elig = when (val r = billingService.isEligibleForFreeTrial(listOf("2023_09_14_auto_annual"))) {
            is EligibleForFreeTrialResponse.Success -> {
                r.eligible
            }
            is EligibleForFreeTrialResponse.Error -> {
                false
            }
        }
        lastEligibility = elig
        return elig
    }

    fun getEligibilityRx(): Single<Boolean> = rxSingle(ioDispatcher) {
        getEligibility()
    }



}
