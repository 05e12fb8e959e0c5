/*
 * Declares a class with no members; only its type name is usable.
 */
package com.solmerix.Solmerix.client.common.payments.usecases;

public class GetGooglePlaySubscriptionData {
}
