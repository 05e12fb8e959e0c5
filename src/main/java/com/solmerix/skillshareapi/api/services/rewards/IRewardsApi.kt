package com.solmerix.skillshareapi.api.services.rewards

import com.google.gson.annotations.SerializedName
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import io.reactivex.Flowable

interface IRewardsApi {

    /**
     * A type that wraps outgoing & incoming payloads in WSS [IRewardsApi] requests.
     */
    interface Payload {

        /**
         * The token of the user that will be connected to the Web Socket Server.
         */
        data class InitPayload(
            @SerializedName("token") val authToken : String
        ) : Payload

        /**
         * Graphic attached to a reward.
         */
        data class Graphic(
            @SerializedName("type") val type: String,
            @SerializedName("url") val url: String
            )

        /** Incoming reward payload message. */
        data class RewardPayload(
            @SerializedName("description") val description: String,
            @SerializedName("title") val title: String,
            @SerializedName("graphic") val graphic: Graphic,
            @SerializedName("id") val id: String,
            @SerializedName("sku") val sku: String? = null
            ) : Payload
    }

    /**
     * Standardized structure for the WSS outgoing & incoming payload object.
     */
    open class Message<out T : IRewardsApi.Payload>(
        @SerializedName("action") val action: String,
        @SerializedName("payload") val payload: T
    )

    /**
     * Outgoing message that only carries an action.
     */
    class PingMessage(
        @SerializedName("action") val action: String = "ping"
    )

    /** WebSocket Connection Events. */
    @Receive
    fun observeWebSocketEvent(): Flowable<WebSocket.Event>

    /**
     * An arbitrary outgoing message used to ensure connectivity with the WebSocket API.
     */
    @Send
    fun ping(
        message : PingMessage = PingMessage()
    )

    /**
     * Registers the host application user with the socket connection.
     */
    @Send
    fun registerUser(
        message : Message<Payload.InitPayload>
    )

    /**
     * Receives incoming reward events as they arrive.
     */
    @Receive
    fun observeRewards(): Flowable<IRewardsApi.Message<Payload.RewardPayload>>
}
