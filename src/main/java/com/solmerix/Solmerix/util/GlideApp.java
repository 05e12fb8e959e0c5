package com.solmerix.Solmerix.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point to {@link GlideRequests} (what Glide's annotation processor would generate). The
 * requests live as long as the application, like Glide's own requests for an application context.
 */
public final class GlideApp {

    private static GlideRequests requests;

    private GlideApp() {
    }

    @NonNull
    public static synchronized GlideRequests with(@NonNull Context context) {
        if (requests == null) {
            Context appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            requests = new GlideRequests(Glide.get(appContext), new ApplicationLifecycle(),
                    new NoDescendants(), appContext);
        }
        return requests;
    }

    /** Always started, never stopped or destroyed. */
    private static final class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
        }
    }

    private static final class NoDescendants implements RequestManagerTreeNode {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    }
}
