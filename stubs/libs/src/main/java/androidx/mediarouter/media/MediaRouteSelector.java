// Stand-in for androidx.mediarouter's MediaRouteSelector (androidx.mediarouter:mediarouter, which
// no registry here serves): the control categories a route must support to be offered.
package androidx.mediarouter.media;

import android.content.IntentFilter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    /** Selects no route. */
    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(Collections.emptyList());

    private final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(new ArrayList<>(controlCategories));
    }

    @NonNull
    public List<String> getControlCategories() {
        return controlCategories;
    }

    public boolean hasControlCategory(String category) {
        return category != null && controlCategories.contains(category);
    }

    /** True when one of the filters names one of the selector's categories. */
    public boolean matchesControlFilters(List<IntentFilter> filters) {
        if (filters == null) {
            return false;
        }
        for (IntentFilter filter : filters) {
            if (filter == null) {
                continue;
            }
            for (String category : controlCategories) {
                if (filter.hasCategory(category)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean contains(MediaRouteSelector selector) {
        return selector != null && controlCategories.containsAll(selector.controlCategories);
    }

    public boolean isEmpty() {
        return controlCategories.isEmpty();
    }

    public boolean isValid() {
        return !controlCategories.contains(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaRouteSelector && controlCategories.equals(((MediaRouteSelector) o).controlCategories);
    }

    @Override
    public int hashCode() {
        return controlCategories.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "MediaRouteSelector{ controlCategories=" + controlCategories + " }";
    }

    public static final class Builder {
        private final List<String> categories = new ArrayList<>();

        public Builder() {
        }

        public Builder(@NonNull MediaRouteSelector selector) {
            categories.addAll(selector.controlCategories);
        }

        @NonNull
        public Builder addControlCategory(@NonNull String category) {
            // A null category is added here without a check, while the library's builder throws
            // IllegalArgumentException for it.
            if (!categories.contains(category)) {
                categories.add(category);
            }
            return this;
        }

        @NonNull
        public Builder addControlCategories(@NonNull Collection<String> list) {
            for (String category : list) {
                addControlCategory(category);
            }
            return this;
        }

        @NonNull
        public Builder addSelector(@NonNull MediaRouteSelector selector) {
            return addControlCategories(selector.controlCategories);
        }

        @NonNull
        public MediaRouteSelector build() {
            return categories.isEmpty() ? EMPTY : new MediaRouteSelector(categories);
        }
    }
}
