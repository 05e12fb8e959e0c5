package com.solmerix.Solmerix.util.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.solmerix.Solmerix.core_library.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Stitch action's data and app link into what its screen reads: a bundle with the data
 * under the key that screen reads, and a view intent for the link that the manifest routes.
 */
public final class AppLinkUtil {

    private AppLinkUtil() {
    }

    public static Bundle createBundleForDataArrayList(List<?> data) {
        Bundle bundle = new Bundle();
        if (data == null || data.isEmpty() || !(data.get(0) instanceof Parcelable)) {
            return bundle;
        }
        Object first = data.get(0);
        String key = first instanceof Tag ? "TAG_LIST_KEY"
                : first instanceof com.solmerix.Solmerix.core_library.model.SubscriptionPlan
                || first instanceof com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan
                ? "SUBSCRIPTION_PLANS_KEY" : "DATA_LIST_KEY";
        ArrayList<Parcelable> parcelables = new ArrayList<>();
        for (Object item : data) {
            parcelables.add((Parcelable) item);
        }
        bundle.putParcelableArrayList(key, parcelables);
        return bundle;
    }

    public static Intent buildIntent(String appLink, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        intent.putExtras(bundle);
        return intent;
    }
}
