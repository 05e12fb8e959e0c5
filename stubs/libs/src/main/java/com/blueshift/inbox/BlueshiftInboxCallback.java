// Stand-in for the Blueshift SDK's BlueshiftInboxCallback (com.blueshift.inbox), which no registry
// serves: the completion callback of an inbox call.
package com.blueshift.inbox;

public interface BlueshiftInboxCallback<T> {
    void onComplete(T result);
}
