package com.solmerix.Solmerix.core_library.data_source.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.data.application.SerializableHttpCookie;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A persistent cookie store.
 *
 * The persistence uses SharedPreferences to create a cookie store across
 * launches of the application.
 */
public class PersistentCookieStore implements CookieStore {
    /**
     * Eager singleton. Building it reads every stored cookie, so the application context must be
     * ready when this class loads.
     */
    private static final PersistentCookieStore instance = new PersistentCookieStore();
    private static final String TAG = "PersistentCookieStore";
    // Persistence
    private SharedPreferences preferences;
    // In Memory
    private Map<URI, Set<HttpCookie>> cookieMap;

    /**
     * Construct a persistent cookie store.
     */
    private PersistentCookieStore() {
        preferences = Solmerix.getContext().getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
        loadCookies();
    }

    public static PersistentCookieStore getInstance() {
        return instance;
    }

    /**
     * Load all of the cookies from the preferences on disk.
     */
    private void loadCookies() {
        cookieMap = new HashMap<URI, Set<HttpCookie>>();

        // Load any previously stored cookies into the store
        Map<String, ?> prefsMap = preferences.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Keys have the form "<uri>|<cookie name>". The limit of 2 keeps any later '|' in the
            // name part, and only the URI part is used here.
            String[] cookieNames = entry.getKey().split("\\|", 2);

            try {
                URI uri = new URI(cookieNames[0]);

                // Each stored value is expected to be the String written by add.
                String encodedCookie = (String) entry.getValue();
                SerializableHttpCookie serializableCookie = new SerializableHttpCookie();
                HttpCookie cookie = serializableCookie.decode(encodedCookie);

                Set<HttpCookie> targetCookies = cookieMap.get(uri);
                if (targetCookies == null) {
                    targetCookies = new HashSet<>();
                    cookieMap.put(uri, targetCookies);
                }

                // Replace an equal cookie with the loaded one.
                targetCookies.remove(cookie);
                // Removing first makes the loaded cookie replace an equal one already in the set.
                targetCookies.add(cookie);
            } catch (URISyntaxException e) {
                // Do not deserialize unrecognized entries.
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        uri = normalizeUri(uri, cookie);

        Set<HttpCookie> targetCookies = cookieMap.get(uri);
        if (targetCookies == null) {
            targetCookies = new HashSet<>();
            cookieMap.put(uri, targetCookies);
        }

        // Replace an equal cookie so a new value or expiry takes effect.
        targetCookies.remove(cookie);
        targetCookies.add(cookie);

        SharedPreferences.Editor editor = preferences.edit();
        String encodedCookie = new SerializableHttpCookie().encode(cookie);
        // Same key form that loadCookies parses.
        String cookieName = uri.toString() + "|" + cookie.getName();
        editor.putString(cookieName, encodedCookie);
        // apply writes to disk asynchronously. The in-memory set is already updated.
        editor.apply();
    }

    /**
     * Rebuilds the URI from the cookie's domain and path, if the cookie has a domain.
     */
    private static URI normalizeUri(URI uri, HttpCookie cookie) {

        if (cookie.getDomain() != null) {
            String domain = cookie.getDomain();

            // Strip a leading dot
            if (domain.charAt(0) == '.') {
                domain = domain.substring(1);
            }

            try {
                uri = new URI(uri.getScheme() == null ? "http" : uri.getScheme(),
                        domain,
                        cookie.getPath() == null ? "/" : cookie.getPath(),
                        null);
            } catch (URISyntaxException e) {
            } // Unable to normalize using domain name
        }

        return uri;
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return cookiesFor(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> all = new ArrayList<>();
        for (URI uri : cookieMap.keySet()) {
            all.addAll(cookieMap.get(uri));
        }
        return all;
    }

    private List<HttpCookie> cookiesFor(URI uri) {
        List<HttpCookie> foundCookies = new ArrayList<>();
        for (URI index : cookieMap.keySet()) {
            // Matching is by host only. Path, scheme and expiry are not checked, so every cookie
            // stored for the host or a parent domain is returned.
            if (domainMatches(index.getHost(), uri.getHost())) {
                foundCookies.addAll(cookieMap.get(index));
            }
        }
        return foundCookies;
    }

    /**
     * Whether the host is the domain itself or one of its subdomains.
     * @param domain - domain of the stored cookies
     * @param host - host being looked up
     */
    private static boolean domainMatches(String domain, String host) {
        // Domain "b.c" matches hosts "b.c" and "a.b.c" but not "xb.c", because of the dot added
        // before the domain.
        return host.equals(domain)
                || host.endsWith("." + domain);
    }

    @Override
    public synchronized List<URI> getURIs() {
        return new ArrayList<>(cookieMap.keySet());
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean modified = false;

        // The URI is used as given, without the normalization add applies, so it must equal the
        // stored key.
        Set<HttpCookie> targetCookies = cookieMap.get(uri);
        if (targetCookies != null) {
            modified = targetCookies.remove(cookie);
        }

        // The disk entry is removed only when the in-memory set actually changed.
        if (modified) {
            SharedPreferences.Editor editor = preferences.edit();
            String cookieName = uri.toString() + "|" + cookie.getName();
            editor.remove(cookieName);
            editor.apply();
        }

        return modified;
    }

    @Override
    public synchronized boolean removeAll() {
        cookieMap.clear();
        // Clears every key in the "cookieStore" preferences file along with the in-memory map.
        preferences.edit().clear().apply();

        return true;
    }
}
