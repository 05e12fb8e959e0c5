package com.solmerix.Solmerix.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type (what Glide's annotation processor would generate for an
 * AppGlideModule without extensions): plain {@link RequestOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    public GlideOptions() {
        super();
    }
}
