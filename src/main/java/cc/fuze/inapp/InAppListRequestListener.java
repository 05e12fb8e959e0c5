/*
 * Receives a subscription details query's result: parsed items or the failure.
 */
package cc.fuze.inapp;

import java.util.ArrayList;

public interface InAppListRequestListener {
    void onComplete(ArrayList<InAppItem> items);
    void onError(Exception e);
}
