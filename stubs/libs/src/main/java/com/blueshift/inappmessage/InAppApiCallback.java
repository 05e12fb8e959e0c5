// Stand-in for the Blueshift SDK's InAppApiCallback (com.blueshift.inappmessage), which no
// registry serves: the outcome of an in-app message fetch.
package com.blueshift.inappmessage;

public interface InAppApiCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
