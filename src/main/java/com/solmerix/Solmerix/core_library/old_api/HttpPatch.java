/*
 * Reuses HttpPost, which carries a body, and overrides only getMethod so that the request goes out
 * with the PATCH verb.
 */
package com.solmerix.Solmerix.core_library.old_api;

import org.apache.http.client.methods.HttpPost;

public class HttpPatch extends HttpPost {

    public final static String METHOD_PATCH = "PATCH";

    public HttpPatch(final String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return METHOD_PATCH;
    }
}
