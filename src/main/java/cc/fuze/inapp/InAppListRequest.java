/*
 * Fetches subscription details for a set of product ids on its own thread and reports the parsed
 * items, or a failure, to a listener. The caller builds it with a bound billing service and calls
 * start(). run() sends one query, turns each returned JSON string into an InAppItem and delivers
 * them all at once through onComplete. A non-zero response code or any exception goes to onError
 * instead. Listener callbacks run on this worker thread, not the caller's.
 */
package cc.fuze.inapp;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.solmerix.skillsharecore.exception.ExceptionHandler;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class InAppListRequest extends Thread {

    public final InAppListRequestListener listener;
    public final String packageName;
    public final IInAppBillingService billingService;
    public final ArrayList<String> itemIds;
    public final ExceptionHandler exceptionHandler;

    public InAppListRequest(String packageName, IInAppBillingService billingService, InAppListRequestListener listener, List<String> ids) {
        this.packageName = packageName;
        this.billingService = billingService;
        this.listener = listener;
        // Copying through a HashSet drops duplicate ids but does not keep the caller's order.
        itemIds = new ArrayList<String>(new HashSet<String>(ids));
        // This constructor uses the shared handler, while the other constructor takes one as a
        // parameter.
        exceptionHandler = SSExceptionHandler.INSTANCE;
    }

    public InAppListRequest(String packageName,
                            IInAppBillingService billingService,
                            InAppListRequestListener listener,
                            ArrayList<String> ids,
                            ExceptionHandler exceptionHandler) {
        this.packageName = packageName;
        this.billingService = billingService;
        this.listener = listener;
        itemIds = new ArrayList<String>(new HashSet<String>(ids));
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void run() {
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", itemIds);

        Bundle skuDetails;
        try {
            // Queries version 3 of the billing API for the "subs" product type.
            skuDetails = billingService.getSkuDetails(3, packageName, "subs", querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                ArrayList<InAppItem> items = new ArrayList<InAppItem>();

                // Items are collected before the listener is called, so a parse failure midway
                // sends onError and no partial list.
                for (String thisResponse : responseList) {
                    JSONObject object = new JSONObject(thisResponse);
                    InAppItem newItem = new InAppItem(object);
                    items.add(newItem);
                }
                listener.onComplete(items);
            } else {
                listener.onError(new Exception("RESPONSE == " + response));
            }
        } catch (Exception e) {
            listener.onError(e);
            e.printStackTrace();
            exceptionHandler.logException(e, ExceptionHandler.Level.ERROR);
        }
    }
}
