package com.solmerix.skillshareapi.api.services.rewards

import com.solmerix.skillshareapi.configuration.ApiConfig
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.StreamAdapter
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter
import com.tinder.scarlet.retry.BackoffStrategy
import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import okhttp3.OkHttpClient

/**
 * Default values are evaluated in declaration order. lifecycle reads lifecycleConfig, and api
 * reads lifecycle, retryStrategy and backendEnvironmentType, so each must stay declared after what
 * it uses. The socket is open only while the user and app lifecycles are both started. Reconnects
 * back off from 2000 ms up to 60000 ms. The socket's address is the current environment's rewards websocket.
 */
class RewardsApiBuilder (
    okHttpClient: OkHttpClient = OkHttpClient(),
    streamAdapterFactory: StreamAdapter.Factory = RxJava2StreamAdapterFactory(),
    messageAdapterFactory: GsonMessageAdapter.Factory = GsonMessageAdapter.Factory(),
    private val retryStrategy: BackoffStrategy = ExponentialWithJitterBackoffStrategy(2000L, 60000L),
    lifecycleConfig: RewardsLifecycleConfig,
    private val lifecycle: Lifecycle = UserLifecycle(
        userProvider = lifecycleConfig.userProvider
    ).combineWith(
        AppLifecycle(
            application = lifecycleConfig.application
        )
    ),
    private val backendEnvironmentType: ApiConfig.BackendEnvironmentType =
        ApiConfig.currentEnvironment().backendEnvironmentType,
    private val api: Scarlet = Scarlet.Builder()
        .lifecycle(lifecycle)
        .backoffStrategy(retryStrategy)
        .webSocketFactory(
            okHttpClient.newWebSocketFactory(ApiConfig.currentEnvironment().rewardsWebsocketUrl)
        )
        .addMessageAdapterFactory(messageAdapterFactory)
        .addStreamAdapterFactory(streamAdapterFactory)
        .build()
) {

    fun build() = api.create<IRewardsApi>()
}
