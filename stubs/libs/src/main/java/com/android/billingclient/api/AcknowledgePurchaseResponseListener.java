// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not served here): receives the answer of acknowledgePurchase.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
