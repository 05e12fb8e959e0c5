/*
 * Callback holding an AppsFlyerLib, a parameter map and a weakly held context. ˊ merges incoming
 * entries into the map, caches it and passes it to AppsFlyerLib.access$8700. ˏ acts only when
 * AppsFlyerLib.q is set: it caches the map unchanged and forwards the message to q's
 * onAttributionFailure.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements v.a {
    private AppsFlyerLib library;
    private Map params;
    private WeakReference contextRef;

    AppsFlyerLib$1(AppsFlyerLib library, Map params, WeakReference context) {
        this.library = library;
        this.params = params;
        this.contextRef = context;
    }

    @Override
    public final void ˊ(Map<String, String> map) {
        // Incoming values replace any existing value under the same key.
        for (String key : map.keySet()) {
            this.params.put(key, map.get(key));
        }
        this.cacheAttribution(this.params);
        AppsFlyerLib.access$8700(this.params);
    }

    @Override
    public final void ˏ(String s) {
        if (AppsFlyerLib.q != null) {
            this.cacheAttribution(this.params);
            AppsFlyerLib.q.onAttributionFailure(s);
        }
    }

    /**
     * Once the weakly held context has been collected, caching is skipped. Otherwise the whole map
     * goes to access$7400 as one JSON object string labelled "deeplinkAttribution".
     */
    private void cacheAttribution(Map<String, String> map) {
        if (this.contextRef.get() != null) {
            String jsonString = new JSONObject(map).toString();
            AppsFlyerLib.access$7400((Context) this.contextRef.get(), "deeplinkAttribution", jsonString);
        }
    }
}
