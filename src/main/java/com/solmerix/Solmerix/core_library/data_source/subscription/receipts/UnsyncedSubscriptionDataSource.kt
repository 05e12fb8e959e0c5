/*
 * Keeps at most one pending purchase record in a private SharedPreferences file, and reads it back
 * with FailedSubscriptionDb as a fallback when the preferences are empty. suspendPut writes every
 * field under fixed keys on the IO dispatcher, so each call overwrites the one before. suspendGet
 * awaits the Rx Maybe built by getFromOldDb, and suspendDestroy clears both stores.
 */
package com.solmerix.Solmerix.core_library.data_source.subscription.receipts

import android.content.Context
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext

/**
 * Stores purchase data that could not be synced yet, falling back to the old failed-subscription database.
 */
class UnsyncedSubscriptionDataSource {

    /**
     * Shared by put, get and destroy; if any key is present, get treats the file as holding a
     * record.
     */
    private val preferences = Solmerix.getContext().getSharedPreferences("unsynced_subscriptions", Context.MODE_PRIVATE)
    private val failedSubscriptionDb = FailedSubscriptionDb()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val logger : LogConsumer = SSLogger.getInstance()
    suspend fun suspendPut(unsyncedPurchaseData: UnsyncedPurchaseData) {
        withContext(ioDispatcher) {
            // SharedPreferences has no double type, so the price is stored as its raw IEEE bit
            // pattern and restored exactly by longBitsToDouble. A null token passed to putString
            // removes that key. apply writes to disk asynchronously.
            preferences.edit()
                    .putString("purchaseJson", unsyncedPurchaseData.purchaseJson)
                    .putString("purchaseSignature", unsyncedPurchaseData.purchaseSignature)
                    .putString("currencyCodeIso4217", unsyncedPurchaseData.currencyCodeIso4217)
                    .putLong("priceAsDouble", java.lang.Double.doubleToLongBits(unsyncedPurchaseData.priceAsDouble))
                    .putInt("username", unsyncedPurchaseData.username)
                    .putString("planId", unsyncedPurchaseData.planId)
                    .putString("googlePlayToken", unsyncedPurchaseData.googlePlayToken)
                    .putString("googlePlayProductId", unsyncedPurchaseData.googlePlayProductId)
                    .apply()
        }
    }

    fun getFromOldDb(): Maybe<UnsyncedPurchaseData> {
        val fromPref = Maybe.fromCallable<UnsyncedPurchaseData> {
            // A record counts as present if any key at all is stored. Keys that are missing then
            // read as empty strings, a username of 0, and a NaN price from the NaN bit-pattern
            // default.
            val prefKeys = preferences.all.values
            if (prefKeys.isEmpty()) {
                // A null result makes this Maybe complete empty, which is what lets the database
                // fallback below run.
                return@fromCallable null
            }

            return@fromCallable UnsyncedPurchaseData(
                    preferences.getString("purchaseJson", "")!!,
                    preferences.getString("purchaseSignature", "")!!,
                    preferences.getString("currencyCodeIso4217", "")!!,
                    java.lang.Double.longBitsToDouble(preferences.getLong("priceAsDouble", java.lang.Double.doubleToLongBits(java.lang.Double.NaN))),
                    preferences.getInt("username", 0),
                    preferences.getString("planId", "")!!,
                    preferences.getString("googlePlayToken", "")!!,
                    preferences.getString("googlePlayProductId", "")!!
            )
        }

        // If the callable returns null, this Maybe is empty, so the combined result is empty too.
        val dbOldthatIOwned = Maybe.fromCallable<Map<String, Any?>> {
            failedSubscriptionDb.suspendGet()
        }
        val fromDb = dbOldthatIOwned.map {
            // Database rows carry no purchase JSON, signature, currency or price, so those fields
            // become empty strings and NaN. A column of another type makes the cast throw, and
            // suspendGet catches that.
            UnsyncedPurchaseData(
                    "",
                    "",
                    "",
                    Double.NaN,
                    it["username"] as Int,
                    it["plan_id"] as String,
                    it["google_play_token"] as String,
                    it["google_play_product_id"] as String
            )
        }

        // fromDb is subscribed only if fromPref completes empty.
        return fromPref.switchIfEmpty(fromDb).cast(UnsyncedPurchaseData::class.java)
    }

    suspend fun suspendDestroy(): Boolean = withContext(ioDispatcher) {
        preferences.edit().clear().apply()

        // A failure to delete from the database is swallowed, so the method still returns true.
        // Cancellation is rethrown so it still reaches the caller.
        try {
            val deleteAsync = Completable.fromAction { failedSubscriptionDb.suspendDestroy() }
            deleteAsync.await()
        } catch (e: Exception) {
            if(e is CancellationException){
                throw e
            }
        }
        return@withContext true
    }

    suspend fun suspendGet(): UnsyncedPurchaseData? = withContext(ioDispatcher) {
        try {
            // The result is null when neither store holds a record.
            return@withContext getFromOldDb().awaitSingleOrNull()
        } catch (e: Exception) {
            logger.logWithStringCategory(message = "Failed to get unsynced purchase data", category = "UnsyncedSubscriptionDataSource", level = Level.ERROR, throwable = e)
            // Any read or cast failure is logged and reported as no record, rather than thrown.
            return@withContext null
        }
    }

    /**
     * A priceAsDouble of NaN marks a price that was never stored.
     */
    data class UnsyncedPurchaseData(
            val purchaseJson: String,
            val purchaseSignature: String,
            val currencyCodeIso4217: String,
            val priceAsDouble: Double,
            val username: Int,
            val planId: String,
            val googlePlayToken: String?,
            val googlePlayProductId: String
    )

}
