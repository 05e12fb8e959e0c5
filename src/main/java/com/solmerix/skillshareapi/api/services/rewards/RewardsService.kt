/*
 * Listens to the rewards web socket and keeps the user registered on it. Each time the connection
 * opens, the service fetches a WS auth token, sends an "init" message carrying it, and starts a
 * ping that repeats. The ping stops when the connection is closing or has failed. Ping
 * subscriptions are held in pingerDisposable, so clearing it stops them. observeRewards turns
 * incoming reward messages into Reward models and releases them one at a time, five seconds apart.
 */
package com.solmerix.skillshareapi.api.services.rewards

import com.solmerix.skillshareapi.api.models.Reward
import com.solmerix.skillshareapi.api.models.toGraphic
import com.solmerix.skillshareapi.graphql.rewards.Badges
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSubscriber
import com.tinder.scarlet.Message
import com.tinder.scarlet.WebSocket
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Reward Service listens to the rewards web socket, registers the user once the connection
 * is opened and emits the rewards it receives.
 *
 * @see IRewardsService
 */
class RewardsService @JvmOverloads constructor(
    private val scheduleProvider       : Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
    private val logger                 : LogConsumer           = SSLogger.getInstance(),
    private val rewardsLifecycleConfig : RewardsLifecycleConfig,
    private val api                    : IRewardsApi           = RewardsApiBuilder(lifecycleConfig = rewardsLifecycleConfig).build(),
    private val authTokenGetter        : Badges                = Badges(),
    private val pingerDisposable       : CompositeDisposable   = CompositeDisposable(),
    private val authTokenGetterDisposable: CompositeDisposable = CompositeDisposable(),
    private val rxThrowableHandler       : RxThrowableHandler  = RxThrowableHandler(logger)
) : IRewardsService {
    
    companion object {
        /**
         * The first ping goes out at once and the next ones follow every 60 seconds.
         */
        const val PINGER_PERIOD_SECONDS      = 60L
        const val RETRY_BASE_DURATION_MILLIS = 2000L
        const val RETRY_MAX_DURATION_MILLIS  = 60000L
    }
    
    init {
        logv("Rewards Service Started")
        
        // The event stream is subscribed once, at construction, so the when below handles every
        // connection change for the life of the service.
        api.observeWebSocketEvent()
            .subscribeOn(scheduleProvider.io())
            .subscribe(CompactSubscriber(onNext = { event: WebSocket.Event ->
                when (event) {
                    is WebSocket.Event.OnConnectionOpened<*> -> {
                        logv("Websocket Connection Opened")
                        conditionallyRegister()
                    }
                    is WebSocket.Event.OnMessageReceived  -> {
                        // The message is cast to Message.Text, so a frame of any other Message
                        // type would throw here.
                        logv(
                            "Websocket Message Received",
                            mapOf("message" to (event.message as Message.Text).value))
                    }
                    is WebSocket.Event.OnConnectionClosing -> {
                        logv("Websocket Connection Closing")
                        // Stopping pings here and on failure means no ping is sent over a dead
                        // connection, and the next OnConnectionOpened starts them again.
                        turnOffPinger()
                    }
                    is WebSocket.Event.OnConnectionClosed -> {
                        logv("Websocket Connection Closed")
                    }
                    is WebSocket.Event.OnConnectionFailed -> {
                        logv("Websocket Connection Failed")
                        turnOffPinger()
                    }
                }
            }))
    }
    
    /**
     * Runs on every open, so each reconnect fetches a fresh token and registers again; if the
     * token fetch fails, only a log line is written.
     */
    private fun conditionallyRegister() {
        logv("Getting WS Auth Token")
        
        authTokenGetter.getWSAuthToken()
            .subscribeOn(scheduleProvider.io())
            .observeOn(scheduleProvider.io())
            .subscribe(CompactSingleObserver(
                authTokenGetterDisposable,
                { wsAuthToken: String ->
                    logv("Got WS Auth Token! Registering user..")
                    val payload = IRewardsApi.Payload.InitPayload(wsAuthToken)
                    api.registerUser(IRewardsApi.Message("init", payload))
                    // The pinger starts only after the registration message has been sent.
                    turnOnPinger()
                },
                { _: Throwable ->
                    logv("Failed to get WS Auth Token")
                },
                rxThrowableHandler = rxThrowableHandler
            ))
    }
    
    private fun logv(message: String, metadata: Map<String, String> = mapOf()) {
        // All of the service's log lines go out at VERBOSE under the "RewardsService" category,
        // with no metadata unless given.
        logger.logWithStringCategory(Level.VERBOSE, message, "RewardsService", contextMap = metadata)
    }
    
    private fun turnOffPinger() {
        // clear() disposes the current ping subscription but leaves the container usable, so
        // turnOnPinger can add a new one later.
        pingerDisposable.clear()
    }
    
    private fun turnOnPinger() {
        // Ticks come from the computation scheduler, and each api.ping() call then runs on io.
        Observable.interval(
            0L,
            PINGER_PERIOD_SECONDS,
            TimeUnit.SECONDS,
            scheduleProvider.computation())
            .observeOn(scheduleProvider.io())
            .doOnNext { api.ping() }
            .subscribeOn(scheduleProvider.io())
            .subscribe(CompactObserver(pingerDisposable))
    }
    
    override fun observeRewards(): Flowable<Reward> = api.observeRewards()
        .map {
            // The graphic is built from the payload's graphic type and URL, and the payload id
            // becomes the reward key.
            Reward(
                title = it.payload.title,
                description = it.payload.description,
                graphic = it.payload.graphic.type.toGraphic(it.payload.graphic.url),
                key = it.payload.id,
                sku = it.payload.sku)
        }
        .doOnError {
            // This only logs the error, which still ends the stream for the subscriber.
            logv("Error parsing reward message", mapOf("error" to "${it.message}"))
        }
        .concatMap {
            // concatMap waits for each delayed item before taking the next, so three rewards that
            // arrive together come out at about 5, 10 and 15 seconds.
            Flowable.just(it).delay(5, TimeUnit.SECONDS, scheduleProvider.computation())
        }
        .onBackpressureDrop()
}
