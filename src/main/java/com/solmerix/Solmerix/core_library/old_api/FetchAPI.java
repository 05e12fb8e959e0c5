/*
 * Fetches paginated JSON with authenticated GETs, follows each page's _links.next_page.href,
 * stores every page body in the "cache" SharedPreferences keyed by the page URL, and passes each
 * body to the subclass's parseJSON, gathering the returned items for one setList call at the end.
 * Page loads are rationed by pageQueue: loadFromWeb takes one token per request, the constructor
 * grants the first, and later pages wait for fetchExtraPages. A static map keeps one registered
 * instance per simple class name; creating another of the same class replaces it and gives the old
 * one a token, so a blocked loop wakes, sees it was replaced and returns without publishing.
 * Listener callbacks run on the thread doing the load.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Base64;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.ApiErrorUtil;
import com.solmerix.skillshareapi.ApiConfig;
import com.solmerix.skillshareapi.okhttp.interceptors.AddStandardCookiesInterceptor;
import com.solmerix.skillshareapi.okhttp.interceptors.AuthCookieInterceptor;
import com.solmerix.skillshareapi.okhttp.util.LoggingUtil;
import com.solmerix.skillsharecore.Core;
import com.solmerix.skillsharecore.exception.ExceptionHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads paginated data from an API URL, caching each page in shared preferences.
 */
public abstract class FetchAPI extends OldAPIRequest {

    /**
     * Maps a simple class name to the newest instance of that class; the constructor, the
     * publishing step and the final cleanup all synchronize on this map.
     */
    private static Map<String, FetchAPI> runningInstances;
    private final ExceptionHandler exceptionHandler = Core.INSTANCE.getExceptionHandler();

    private Context context;
    private String url;
    private APIListener listener;
    /**
     * Milliseconds: 4 s to connect and 10 s per socket read, applied by getResponse.
     */
    private int connectTimeout = 4000;
    private int socketTimeout = 10000;

    private String acceptHeader;
    /**
     * Holds tokens, not data: each queued object allows one page request. With capacity 101 and
     * offer(), grants beyond that are dropped instead of blocking the caller.
     */
    private BlockingQueue<Object> pageQueue = new ArrayBlockingQueue<>(101);

    /**
     * Turns one page body into items, or returns null to add none; respCode is the HTTP status, or
     * 200 for pages read from the cache.
     */
    public abstract List parseJSON(String content, int respCode) throws JSONException;

    /**
     * Receives every item gathered over all pages, once per complete walk; it is not called when a
     * web load aborts on errors or is replaced by a newer instance.
     */
    public abstract void setList(List list);

    /**
     * Returning false stops caching that page URL and removes any cached copy after a successful
     * fetch.
     */
    protected boolean toCache(String url) {
        return true;
    }

    public FetchAPI(Context context, String urlLocal) {
        this(context, urlLocal, "", null);
    }

    public FetchAPI(Context context, String urlLocal, String acceptHeader) {
        this(context, urlLocal, acceptHeader, null);
    }

    public FetchAPI(Context context, String urlLocal, APIListener listener) {
        this(context, urlLocal, "", listener);
    }

    /**
     * Registration happens here, before subclass constructor bodies assign their fields; no
     * loading starts until run() or a load method is called.
     */
    public FetchAPI(Context context, String url, String acceptHeader, APIListener listener) {
        this.listener = listener;
        this.acceptHeader = acceptHeader;
        this.context = context;
        if (url.charAt(0) == '/') {
            url = url.substring(1);
        }
        this.url = ApiConfig.INSTANCE.getBaseUrl() + url;

        if (runningInstances == null) {
            runningInstances = new HashMap<>();
        }

        // Example: constructing a second FetchCourseStudents replaces the first in the map and
        // offers the first a token; if the first is blocked in take(), it wakes, fails the
        // identity check and returns.
        synchronized (runningInstances) {
            FetchAPI oldInstance = runningInstances.get(getClass().getSimpleName());
            runningInstances.put(getClass().getSimpleName(), this);
            if (oldInstance != null) {
                oldInstance.fetchExtraPages(1);
            }
        }
        // This initial token lets loadFromWeb request page 1 right away.
        fetchExtraPages(1);
    }

    public FetchAPI(String urlLocal, String acceptHeader, APIListener listener) {
        this(Solmerix.getContext(), urlLocal, acceptHeader, listener);
    }

    /**
     * Allows n more pages to be fetched.
     **/
    public void fetchExtraPages(int n) {
        // Zero or negative n adds nothing; offer returns false once 101 tokens are queued, so this
        // never blocks.
        while ((n--) > 0) {
            //don't deadlock if we hit ceiling
            pageQueue.offer(new Object());
        }
    }

    /**
     * Allows n more pages to be fetched by the running instance of the given type.
     *
     * @param classType the type of FetchAPI we are interested in
     * @return false if none exists
     */
    public static boolean fetchExtraPages(Class classType, int n) {
        // Looks up by simple name only and returns false when no instance of that class is
        // registered at the moment.
        if (runningInstances.containsKey(classType.getSimpleName())) {
            FetchAPI f = runningInstances.get(classType.getSimpleName());
            f.fetchExtraPages(n);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        // Loads from the web with parsing and publishing turned on.
        loadFromWeb(true);
    }

    /**
     * Loads from the cache when the first page is cached, then refreshes from the web;
     * otherwise loads from the web.
     */
    public void loadPrioritizingCache() {
        if (hasCache(1)) {
            loadFromCache();
            // With needCache false the refresh fetches and caches page 1 only: nothing is parsed,
            // no next link is read, and the loop ends after that page with onSuccess.
            loadFromWeb(false);
        } else {
            loadFromWeb(true);
        }
    }

    /**
     * Does this data have a cache?
     *
     * @param desiredPage Page you'd like cache number for.
     */
    public boolean hasCache(int desiredPage) {
        // Pages are stored in the "cache" preferences, keyed by the full request URL.
        SharedPreferences cache = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        // Page 1 is cached under the bare URL and page n under the URL plus ?page=n, or &page=n if
        // it already has a query; for example, page 3 of base + "classes/5/projects" is base +
        // "classes/5/projects?page=3". loadFromWeb caches later pages under URLs built from
        // next_page hrefs, so these keys match only when the server's links take that same form.
        if (desiredPage == 1) {
            return cache.contains(url);
        } else {
            String pagedUrl = url + (url.indexOf('?') == -1 ? "?page=" : "&page=") + desiredPage;
            return cache.contains(pagedUrl);
        }
    }

    /**
     * Check if any instance of this subclass exists
     */
    public static boolean runningInstanceOf(Class classType) {
        // True while an instance of that simple class name is registered, from its construction
        // until its loadFromWeb ends.
        return runningInstances.containsKey(classType.getSimpleName());
    }

    /**
     * With needCache true, each page is parsed, next links are followed, and results are published
     * through setList and onSuccess; with needCache false, only the cached page 1 is refreshed
     * before onSuccess. Each pass of the loop makes one page request and first waits for a token.
     */
    public void loadFromWeb(boolean needCache) {
        String urlLocal = url;
        String myInstance = this.getClass().getSimpleName();
        List outputListBuildup = new ArrayList();

        SharedPreferences outputCache = context.getSharedPreferences("cache", Context.MODE_PRIVATE);

        // Counted over the whole walk, not per page.
        int numErrors = 0;
        int pageNum = 1;
        Exception lastExceptionOnPage = null;

        while (true) {
            String response = null;
            HttpResponse loadData = null;
            int respCode = -1;
            boolean fellBackToCache;
            // Reset on every pass, so a retry decision applies to one attempt only.
            boolean retryingPage = false;

            // take() blocks this thread until a token is queued; every pass, retries included,
            // consumes one.
            try {
                // Wait for a request before calling out to API
                pageQueue.take();

                // The identity check is repeated after the network call and again before parsing,
                // so a replaced instance stops at the first check it reaches.
                if (!(runningInstances.get(myInstance) == this)) {
                    // This instance of fetchAPI has been overridden.
                    // Bail without publishing results
                    return;
                }

                loadData = getResponse(urlLocal);

                Pair<Integer, String> statusAndBody = parseResponse(loadData);

                respCode = statusAndBody.first;
                response = statusAndBody.second;

                if (!(runningInstances.get(myInstance) == this)) {
                    // This instance of fetchAPI has been overridden.
                    // Bail without publishing results
                    return;
                }

                String.format("%d for %s page %d", respCode, getClass().getSimpleName(), pageNum);

                if (respCode >= 200 && respCode < 300) {
                    if (toCache(urlLocal)) {
                        // commit() writes synchronously before the loop moves on.
                        outputCache.edit().putString(urlLocal, response).commit();
                    } else {
                        outputCache.edit().remove(urlLocal).commit();
                    }
                    fellBackToCache = false;
                } else {
                    // The listener decides whether to retry; the default APIListener says yes only
                    // when no cached copy exists. The cached body, possibly null, then takes the
                    // place of the failed response.
                    retryingPage = listener != null
                            && listener.onPageError(this, pageNum, respCode, response, outputCache.contains(urlLocal));
                    response = outputCache.getString(urlLocal, null);
                    numErrors++;
                    fellBackToCache = true;
                }
            } catch (Exception e) {
                // Read failed likely due to timeout... or web out of reach
                numErrors += ApiErrorUtil.isTimeoutException(e) ? 3 : 1;
                lastExceptionOnPage = e;

                // respCode is still -1 here when the failure happened before a status was read,
                // matching the APIListener contract.
                retryingPage = listener != null
                        && listener.onPageError(this, pageNum, respCode, e.getMessage(), outputCache.contains(urlLocal));

                response = outputCache.getString(urlLocal, null);

                if (lastExceptionOnPage.getMessage() != null) {
                    getClass().getSimpleName();
                    lastExceptionOnPage.getMessage();
                }
                fellBackToCache = true;
            }

            // Timeouts add 3 errors and other failures add 1, so two timeouts (6) end the walk
            // while five error responses (5) do not; the sixth does. Aborting reports onError and
            // skips setList, so items gathered so far are dropped.
            if (numErrors > 5) {
                getClass().getSimpleName();
                if (listener != null) {
                    Exception ex = new Exception(ApiErrorUtil.getErrorMessageForException(lastExceptionOnPage));
                    listener.onError(this, ex);

                    String msg = "Request: to " + urlLocal + "\n"
                            + (loadData != null ? "\nResponse: \n" + LoggingUtil.getResponseString(loadData) : "");
                    exceptionHandler.tagNextException("Network Error", msg);
                    exceptionHandler.logException(ex);
                }
                break;
            }

            if (retryingPage) {
                // A retry grants itself a token and repeats the same URL and page number; the
                // attempt still counts toward the error limit.
                fetchExtraPages(1);
                continue;
            }

            String nextPath = null;

            //Parse as much as we can
            try {
                // Without a body, or with needCache false, nothing is parsed and nextPath stays
                // null, so the loop ends below.
                if (response != null && needCache) {
                    // Holding the map lock keeps a new instance from being registered between the
                    // identity check and parsing.
                    synchronized (runningInstances) {
                        if (!(runningInstances.get(myInstance) == this)) {
                            // This instance of fetchAPI has been overridden.
                            // Bail without publishing results
                            return;
                        }

                        // If onPageSuccess returns false, this page's items are skipped but its
                        // next link is still followed; fellBackToCache tells the listener the body
                        // came from the cache.
                        if (listener == null || listener.onPageSuccess(this, pageNum, respCode,
                                response, fellBackToCache)) {
                            List outputList = parseJSON(response, respCode);
                            if (outputList != null) {
                                outputListBuildup.addAll(outputList);
                            }
                        }

                        JSONObject jsonObj = new JSONObject(response);

                        if (jsonObj.has("_links")) {
                            if (jsonObj.getJSONObject("_links").has("next_page")) {
                                nextPath = jsonObj.getJSONObject("_links").getJSONObject("next_page").getString("href");
                            } else {
                                nextPath = null;
                            }
                        } else {
                            nextPath = null;
                        }
                    }
                }

            } catch (Exception e) {
                // If parseJSON or the link lookup throws, nextPath is still null, so the walk
                // stops and the items gathered so far are published.
                e.printStackTrace();
                lastExceptionOnPage = e;
            }

            //If there is a next page, fetch it
            if (nextPath != null && !"null".equals(nextPath)) {
                // The href's first character is dropped and the rest is appended to the base URL,
                // and the literal string "null" counts as no next page. The next pass still blocks
                // until another token arrives through fetchExtraPages.
                urlLocal = ApiConfig.INSTANCE.getBaseUrl() + nextPath.substring(1);
                pageNum++;
                continue;
            }

            //Otherwise publish the results
            if (needCache) {
                // Publishing the list happens only on the needCache path.
                setList(outputListBuildup);
            }
            if (listener != null) {
                listener.onSuccess(this);
            }
            break;
        }

        synchronized (runningInstances) {
            // Only the registered instance removes its entry, so a newer instance's registration
            // survives.
            if (runningInstances.get(myInstance) == this) {
                runningInstances.remove(myInstance);
            }
        }
    }

    /**
     * Reads the whole body into one string with line breaks dropped, closes the reader even on
     * failure, and pairs the body with the status code; the caller decides what the code means.
     */
    @NonNull
    private static Pair<Integer, String> parseResponse(HttpResponse httpResponse) throws IOException {
        StringBuilder result = new StringBuilder();
        StatusLine statusLine = httpResponse.getStatusLine();

        String line;

        HttpEntity entity = httpResponse.getEntity();
        InputStream content = entity.getContent();

        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } finally {
            reader.close();
        }
        return new Pair<>(statusLine.getStatusCode(), result.toString());
    }

    /**
     * Loads up to 100 cached pages.
     *
     * @return true if the last page was reached or a next page was followed, false otherwise.
     */
    public boolean loadFromCache() {
        // Walks cached pages for at most 100 passes using the stored next_page links, and
        // publishes whatever was parsed through setList, even an empty list.
        boolean loadedSomething = false;
        boolean reachedLastPage = false;
        String urlLocal = url;
        int pageNum = 1;
        List inputListBuildup = new ArrayList();
        String nextPath = null;
        SharedPreferences inputCache = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        // Stays true so onPageSuccess is told that these bodies come from the cache, not the web.
        boolean fellBackToCache = true;
        for (int i = 0; i < 100; ++i) {
            String response = inputCache.getString(urlLocal, null);
            if (response == null) {
                // On a cache miss it probes the next numbered key, so a missing page 1 makes it
                // try url?page=2, then ?page=3, and so on.
                urlLocal = url + (url.indexOf('?') == -1 ? "?page=" : "&page=") + (++pageNum);
                continue;
            }
            try {
                if (listener == null || listener.onPageSuccess(this, pageNum, HttpStatus.SC_OK,
                        response, fellBackToCache)) {
                    List inputList = parseJSON(response, HttpStatus.SC_OK);
                    if (inputList != null) {
                        inputListBuildup.addAll(inputList);
                    }
                }

                //Find the link to the next page
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.has("_links")) {
                    if (jsonObj.getJSONObject("_links").has("next_page")) {
                        nextPath = jsonObj.getJSONObject("_links").getJSONObject("next_page").getString("href");
                    } else {
                        nextPath = null;
                    }
                } else {
                    nextPath = null;
                }
            } catch (Exception e) {
                // A parse failure leaves nextPath null, which ends the walk as if this were the
                // last page.
                e.printStackTrace();
            }

            //If there is a next page, load it
            if (nextPath != null && !"null".equals(nextPath)) {
                urlLocal = ApiConfig.INSTANCE.getBaseUrl() + nextPath.substring(1);
                pageNum++;
                loadedSomething = true;
                // Cleared so that a later page failing before its link is read does not reuse this
                // link.
                nextPath = null;
            } else {
                reachedLastPage = true;
                break;
            }
        }
        setList(inputListBuildup);
        // Returns false only when none of the 100 keys probed had a cached body; any hit leads to
        // true.
        return reachedLastPage || loadedSomething;
    }

    /**
     * Builds a new client on each call with this instance's timeouts. The headers match
     * DeleteAPI's (Basic auth from the app credentials, User-Agent, device session and auth
     * cookies), plus X-Embed-Mode.
     */
    public HttpResponse getResponse(String urlServer) throws IOException {
        final int CONNECTION_TIMEOUT = connectTimeout;
        final int SOCKET_TIMEOUT = socketTimeout;
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        HttpClient client = new DefaultHttpClient(params);
        HttpGet httpGet = new HttpGet(urlServer);

        String authHeader = "Basic "
                + Base64.encodeToString(ApiConfig.INSTANCE.getAppCredentials().getBytes(), Base64.DEFAULT)
                .replace("\n", "");
        httpGet.setHeader("Authorization", authHeader);
        httpGet.setHeader("User-Agent", ApiConfig.INSTANCE.getUserAgent());
        httpGet.setHeader("X-Embed-Mode", "on");

        AddStandardCookiesInterceptor addStandardCookiesInterceptor = new AddStandardCookiesInterceptor();
        String cookiesWithDeviceSessionId = addStandardCookiesInterceptor.getDeviceSessionIdCookie();

        AuthCookieInterceptor authCookieInterceptor = new AuthCookieInterceptor();
        String cookiesHeader = authCookieInterceptor.addAuthCookieIfLoggedIn(cookiesWithDeviceSessionId);

        httpGet.setHeader("Cookie", cookiesHeader);

        // A non-empty Accept header also adds a fixed Accept-Encoding value; an empty one sends
        // neither.
        if (!acceptHeader.equals("")) {
            httpGet.setHeader("Accept", acceptHeader);
            httpGet.setHeader("Accept-Encoding", "application/vnd.solmerix.class-user-data+.json; version=<default>");
        }

        //Execute and get the response.
        return client.execute(httpGet);
    }
}
