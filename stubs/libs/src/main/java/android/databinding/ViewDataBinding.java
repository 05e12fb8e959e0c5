// Stand-in for the old data-binding runtime's ViewDataBinding (android.databinding, from
// com.android.databinding:library, which no registry serves). Real work, written from the
// generated *Binding classes under com/solmerix/Solmerix/databinding:
//  - mapBindings walks the inflated layout and puts each bound view at its index: the root (tag
//    "layout/NAME_N"), views tagged "binding_N", and views whose id is in viewsWithIds; included
//    layouts named in IncludedLayouts are bound with their own binding class;
//  - requestRebind schedules one executePendingBindings on the main thread (deferred until the
//    root is attached to a window); executePendingBindings runs executeBindings when something is
//    dirty;
//  - property change notification comes from BaseObservable.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The layouts included (with an id) in a binding's layout, per parent view index. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final int mLocalFieldCount;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mWaitingForAttach;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                waitForAttach();
                return;
            }
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is only stored here; the real class sizes its per-field observer array from
     * it and calls onFieldChange from those observers, which this class never does.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldCount = localFieldCount;
    }

    /** Marks every binding dirty and schedules a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        // Goes straight to executeBindings; the real class first lets its OnRebindCallbacks halt
        // the rebind, and a binding included in another forwards this call to the outer one.
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Always posts to a main-thread Handler; the real class, on API 16 and up, posts a
        // Choreographer frame callback instead.
        MAIN.post(mRebindRunnable);
    }

    private void waitForAttach() {
        if (mWaitingForAttach) {
            return;
        }
        mWaitingForAttach = true;
        mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                v.removeOnAttachStateChangeListener(this);
                mWaitingForAttach = false;
                executePendingBindings();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
            }
        });
    }

    /** Links the root view(s) to this binding, for DataBindingUtil.getBinding. */
    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            // Kept in a static weak map here; the real class stores the binding as a tag on the
            // view under its own resource id.
            BINDINGS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    @Nullable
    static ViewDataBinding getBinding(View view) {
        synchronized (BINDINGS) {
            return BINDINGS.get(view);
        }
    }

    /** The views of the layout rooted at root, each at its binding index (null where none). */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // already bound by another binding (an included layout)
        }
        int indexInIncludes = -1;
        boolean isBound = false;
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int index = trailingIndex(tag);
            if (index >= 0 && index < bindings.length) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseIndex(tag, BINDING_TAG_PREFIX.length());
            if (index >= 0 && index < bindings.length) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        }
        if (!isBound && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = indexInIncludes >= 0 ? includes.layouts[indexInIncludes] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean isInclude = false;
            Object childTag = child.getTag();
            // Any layout/NAME_N child matches here; the real class takes only tags ending in _0
            // and binds such a child together with the following siblings of the same layout (a
            // merge include) as one View[] binding.
            if (includedLayouts != null && childTag instanceof String && ((String) childTag).startsWith("layout/")) {
                String childLayout = (String) childTag;
                int underscore = childLayout.lastIndexOf('_');
                String layoutName = underscore > 0 ? childLayout.substring("layout/".length(), underscore) : childLayout;
                for (int k = 0; k < includedLayouts.length; k++) {
                    if (layoutName.equals(includedLayouts[k])) {
                        int bindingIndex = includes.indexes[indexInIncludes][k];
                        int layoutId = includes.layoutIds[indexInIncludes][k];
                        if (bindingIndex < bindings.length && bindings[bindingIndex] == null) {
                            bindings[bindingIndex] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                        }
                        isInclude = true;
                        break;
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int trailingIndex(String tag) {
        int underscore = tag.lastIndexOf('_');
        return underscore < 0 ? -1 : parseIndex(tag, underscore + 1);
    }

    private static int parseIndex(String tag, int start) {
        if (start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
