// Stand-in for the old data-binding runtime's DataBindingUtil (android.databinding, from
// com.android.databinding:library, which no registry serves). Real work: inflates a layout and
// binds it with its generated binding class. Without the data-binding compiler's mapper, the class
// is found by the layout's resource name: layout "view_developer_options" in package P gives
// P.databinding.ViewDeveloperOptionsBinding, whose static bind(View, DataBindingComponent) is
// called. A test or the app may register a binder for a layout id instead (registerBinder).
package android.databinding;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public final class DataBindingUtil {

    /** Makes the binding for an inflated layout. */
    public interface Binder {
        ViewDataBinding bind(@Nullable DataBindingComponent component, @NonNull View root);
    }

    private static final SparseArray<Binder> BINDERS = new SparseArray<>();
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent component) {
        defaultComponent = component;
    }

    /** Uses binder for layoutId instead of looking the binding class up by name. */
    public static synchronized void registerBinder(int layoutId, @NonNull Binder binder) {
        BINDERS.put(layoutId, binder);
    }

    @Nullable
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    @Nullable
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
                                                        @Nullable ViewGroup parent, boolean attachToParent,
                                                        @Nullable DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // A layout that adds more than one root to the parent throws here, unlike the data-binding
        // library, which binds several added roots together.
        if (useChildren) {
            // inflate returned the parent: the layout's root is the child that was just added
            int added = parent.getChildCount() - startChildren;
            if (added != 1) {
                throw new IllegalStateException("a data-bound layout must have one root view, got " + added);
            }
            view = parent.getChildAt(startChildren);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, defaultComponent);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@NonNull View root, @Nullable DataBindingComponent component) {
        ViewDataBinding existing = getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        String tagText = (String) tag;
        int underscore = tagText.lastIndexOf('_');
        String layoutName = tagText.substring("layout/".length(), underscore > 0 ? underscore : tagText.length());
        Context context = root.getContext();
        int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        return bind(component, root, layoutId);
    }

    @Nullable
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        @SuppressWarnings("unchecked")
        T binding = (T) ViewDataBinding.getBinding(view);
        return binding;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent component, @NonNull View root, int layoutId) {
        Binder binder;
        synchronized (DataBindingUtil.class) {
            binder = BINDERS.get(layoutId);
        }
        if (binder != null) {
            return (T) binder.bind(component, root);
        }
        // Missing a registered binder, the binding class is looked up by its name from the layout.
        // If that class is not found, this stub throws, where the library's generated mapper
        // returns null for an unknown layout.
        Context context = root.getContext();
        String layoutName = context.getResources().getResourceEntryName(layoutId);
        String packageName = context.getResources().getResourcePackageName(layoutId);
        String className = packageName + ".databinding." + camelCase(layoutName) + "Binding";
        try {
            Class<?> bindingClass = Class.forName(className, true, DataBindingUtil.class.getClassLoader());
            Method bind = bindingClass.getMethod("bind", View.class, DataBindingComponent.class);
            return (T) bind.invoke(null, root, component);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new IllegalArgumentException("no binding class " + className + " for layout " + layoutName, e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String camelCase(String layoutName) {
        StringBuilder name = new StringBuilder(layoutName.length());
        boolean upper = true;
        for (int i = 0; i < layoutName.length(); i++) {
            char c = layoutName.charAt(i);
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
