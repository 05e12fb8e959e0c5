/*
 * Adds error mapping to Retrofit's RxJava 2 adapters. The factory asks RxJava2CallAdapterFactory
 * for an adapter and wraps it, and the wrapper attaches an error fallback to each Observable,
 * Single, Completable or Flowable it produces. When a call fails, mapException turns the throwable
 * into an SSException. Token-refresh errors are checked first. HTTP failures are then sorted by
 * status code and, for 400, 402 and 409, by the first error code in the JSON body. Other failures
 * become a network exception that carries the request URL.
 */
package com.solmerix.skillshareapi.okhttp

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.solmerix.skillshareapi.auth.AuthStorage
import com.solmerix.skillshareapi.okhttp.interceptors.ResponseErrors
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.NetworkException
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

internal class RxErrorCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Lazy, so the delegate factory is only created on the first get call.
     */
    private val rxAdapterFactory = lazy { RxJava2CallAdapterFactory.create() }
    private val logger = SSLogger.instance

    /** Null for types that are not RxJava 2's, so Retrofit asks the next factory. */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val delegateCallAdapter = rxAdapterFactory.value.get(returnType, annotations, retrofit) as CallAdapter<Any, *>?
            ?: return null
        return Wrapper(delegateCallAdapter, logger)
    }

    internal class Wrapper<R>(private val delegate: CallAdapter<R, *>, private val logger: LogConsumer) : CallAdapter<R, Any> {
        /**
         * Returns the delegate's type, so Retrofit converts the body just as it would without the
         * wrapper.
         */
        override fun responseType(): Type = delegate.responseType()

        override fun adapt(call: Call<R>): Any {
            // The numbers passed must match the kinds ErrorFallbackFunction understands. Other
            // result types are returned unchanged, without error mapping.
            return when (val delegateResult = delegate.adapt(call)) {
                is Observable<*>         -> delegateResult.onErrorResumeNext(ErrorFallbackFunction(this, call, 0))
                is Single<*>             -> delegateResult.onErrorResumeNext(ErrorFallbackFunction(this, call, 1))
                is Completable           -> delegateResult.onErrorResumeNext(ErrorFallbackFunction(this, call, 2))
                is Flowable<*>           -> delegateResult.onErrorResumeNext(ErrorFallbackFunction(this, call, 3))
                else                     -> delegateResult!!
            }
        }

        internal fun mapException(call: Call<*>, throwable: Throwable): SSException {
            // Token-refresh failures are returned as they are, before any HTTP mapping, and are
            // not logged.
            AuthStorage.tokenRefreshErrorOf(throwable)?.let { return it }
            val ret = when (throwable) {
                is HttpException      -> {
                    val errorResponse = throwable.response()
                    // An HttpException with no response becomes a network exception at WARN.
                    if (errorResponse != null) {
                        val errorCode = errorResponse.code()
                        // Level used for 401, 403 and 503.
                        val logLevel = Level.INFO

                        when (errorCode) {
                            409, 400, 402 -> {
                                // string() reads and consumes the body, so it is parsed only here.
                                val errorBody = errorResponse.errorBody()
                                val firstError = errorBody?.run {
                                    try {
                                        // The nullable cast allows for Gson returning null, for
                                        // example on an empty body.
                                        val errors = GsonBuilder().create().fromJson(string(), ResponseErrors::class.java) as ResponseErrors?
                                        if (errors == null || errors.errors.isEmpty()) {
                                            null
                                        }
                                        else {
                                            // Only the first error decides the type. For example,
                                            // errors with codes 186 then 135 give
                                            // InputValidationError.
                                            errors.errors.first()
                                        }
                                    }
                                    catch (e: JsonSyntaxException) {
                                        // An error body that doesn't match the expected format leaves firstError null.
                                        null
                                    }
                                }

                                if (firstError == null) {
                                    RestApiException.Unknown(errorResponse, throwable)
                                }
                                else {
                                    // Example: status 402 with a first error code of 293 gives
                                    // ReceiptExpired at INFO, while code 291 gives
                                    // ReceiptAlreadyClaimed at WARN.
                                    when (firstError.code) {
                                        186  -> RestApiException.InputValidationError(throwable, errorResponse, firstError.message)
                                        135  -> RestApiException.InvalidFormInput(throwable, errorResponse, firstError.message)
                                        291  -> RestApiException.ReceiptAlreadyClaimed("ReceiptAlreadyClaimed", throwable, Level.WARN, errorResponse)
                                        293  -> RestApiException.ReceiptExpired("ReceiptExpired", throwable, Level.INFO, errorResponse)
                                        294  -> RestApiException.InvalidPurchaseToken("InvalidPurchaseToken", throwable, Level.INFO, errorResponse)
                                        else -> RestApiException.Unknown(errorResponse, throwable)
                                    }
                                }
                            }
                            401          -> RestApiException.Unauthenticated("Unauthenticated", throwable, logLevel, errorResponse)
                            503          -> RestApiException.DownForMaintenance("DownForMaintenance", throwable, logLevel, errorResponse)
                            403          -> RestApiException.Unauthorized("Unauthorized", throwable, logLevel, errorResponse)
                            else         -> RestApiException.Unknown(errorResponse, throwable)
                        }
                    }
                    else {
                        NetworkException.RestNetworkException(throwable, Level.WARN, call.request().url.toString())
                    }
                }
                is AuthStorage.TokenRefreshException -> throwable
                else                 -> NetworkException.RestNetworkException(throwable, Level.VERBOSE, call.request().url.toString())
            }

            // Only REST exceptions are logged here. Network and token-refresh exceptions are
            // returned without logging.
            if (ret is RestApiException) {
                logger.consume(ret.extendedLoggingInfo())
            }

            return ret
        }
    }
}
