package com.solmerix.Solmerix.core_library.old_api;

/**
 * Default no-op callbacks for the old request threads. Subclasses override only what they need,
 * and onError prints the stack trace by default.
 */
public class APIListener {

    public void onSuccess(Thread thread) {
    }

    public void onError(Thread thread, Exception ex) {
        ex.printStackTrace();
    }

    @SuppressWarnings("unused")
    public boolean onPageSuccess(Thread thread, int page, int responseCode, String responseContent,
                                 boolean fromCache) {
        // Returning true lets FetchAPI parse this page and add its items to the result.
        return true;
    }

    /**
     * Called when a single page of data fails to load.
     *
     * @param page The page of data that errored.
     * @param responseCode Response code, or -1 if the request failed before a response was read.
     * @param responseContent Response text, or exception.getMessage() if we got an exception.
     * @param fromCache Whether a cached copy of this page exists.
     * @return If this returns true, the page is requested from the web again.
     */
    @SuppressWarnings("unused")
    public boolean onPageError(Thread thread, int page, int responseCode, String responseContent,
                               boolean fromCache) {
        // By default the page is requested from the web again only when no cached copy of it
        // exists.
        return !fromCache;
    }
}
