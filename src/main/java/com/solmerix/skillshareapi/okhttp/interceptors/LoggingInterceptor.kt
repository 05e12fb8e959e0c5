package com.solmerix.skillshareapi.okhttp.interceptors

import com.solmerix.skillshareapi.okhttp.util.LoggingUtil
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and its response (status, time) at VERBOSE in the API category; added to the
 * client only when ApiConfig.loggingEnabled is on. Bodies are not read.
 */
class LoggingInterceptor(private val logger: LogConsumer = SSLogger.getInstance()) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val started = System.nanoTime()
        logger.consume(SSLog("--> ${request.method} ${LoggingUtil.getNormalizedUrl(request.url.toString())}", SSLog.Category.API, Level.VERBOSE))
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - started) / 1_000_000
        logger.consume(SSLog("<-- ${response.code} ${request.method} ${request.url} (${tookMs}ms)", SSLog.Category.API, Level.VERBOSE))
        return response
    }
}
