/*
 * Models a billing connection outcome. Success carries a response code and failure an optional
 * one, both read through result.
 */
package com.solmerix.Solmerix.billing

sealed class ConnectionResult(val result: Int?) {
    data class ConnectionSuccess(private val responseCode: Int) : ConnectionResult(responseCode)
    data class ConnectionFailure(private val responseCode: Int? = null) : ConnectionResult(responseCode)
}
