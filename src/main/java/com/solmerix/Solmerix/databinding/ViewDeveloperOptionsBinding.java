/*
 * Binds the developer-options layout to three variables (a presenter, a build configuration and an
 * API config) and pushes their values into its views. Each setter stores its variable, sets one
 * bit in the shared mDirtyFlags mask and requests a rebind. executeBindings later takes and clears
 * that mask under the lock, reads only the variables whose bits are set, and then writes the
 * version text, spinner entries and selection, the switch state and the listeners. Clicks and
 * spinner selections come back through three listener objects into the two _internalCallback
 * methods, which forward them to the presenter when one is set. The static inflate and bind
 * methods create instances, and bind first checks the root view's tag.
 */
package com.solmerix.Solmerix.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnItemSelected;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

/**
 * Serves as the listener behind all three callback objects; each object carries a source id (1 for
 * the spinner, 2 for the log-request cell, 3 for the switch), and the _internalCallback methods
 * switch on that id.
 */
@SuppressWarnings("unchecked")
public class ViewDeveloperOptionsBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: slots 5 to 7 hold the toolbar
     * and two cells found by id. Slots 0 to 4 hold the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solmerix.Solmerix.R.id.view_developer_options_toolbar, 5);
        sViewsWithIds.put(com.solmerix.Solmerix.R.id.view_developer_options_app_version_cell, 6);
        sViewsWithIds.put(com.solmerix.Solmerix.R.id.view_developer_options_use_production_data_cell, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the version text, built as the version name, a space and the version code in
     * parentheses.
     */
    @NonNull
    private final com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView mboundView1;
    @NonNull
    public final android.widget.FrameLayout viewDeveloperOptionsAppVersionCell;
    @NonNull
    public final Spinner viewDeveloperOptionsEndpointSpinner;
    @NonNull
    public final android.widget.FrameLayout viewDeveloperOptionsLogRequestDataCell;
    @NonNull
    public final Switch viewDeveloperOptionsReportLogRequestDataSwitch;
    @NonNull
    public final Toolbar viewDeveloperOptionsToolbar;
    @NonNull
    public final android.widget.LinearLayout viewDeveloperOptionsUseProductionDataCell;
    // variables
    @Nullable
    private com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter mPresenter;
    @Nullable
    private com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration mBuildConfiguration;
    @Nullable
    private com.solmerix.skillshareapi.ApiConfig mApiConfig;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * The three callbacks are created once in the constructor and attached only during the first
     * bindings pass, the one carrying bit 0x8.
     */
    @Nullable
    private final android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewDeveloperOptionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // Allocates 8 slots, matching the highest index used below (7).
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.viewDeveloperOptionsAppVersionCell = (android.widget.FrameLayout) bindings[6];
        this.viewDeveloperOptionsEndpointSpinner = (Spinner) bindings[2];
        this.viewDeveloperOptionsEndpointSpinner.setTag(null);
        this.viewDeveloperOptionsLogRequestDataCell = (android.widget.FrameLayout) bindings[3];
        this.viewDeveloperOptionsLogRequestDataCell.setTag(null);
        this.viewDeveloperOptionsReportLogRequestDataSwitch = (Switch) bindings[4];
        this.viewDeveloperOptionsReportLogRequestDataSwitch.setTag(null);
        this.viewDeveloperOptionsToolbar = (Toolbar) bindings[5];
        this.viewDeveloperOptionsUseProductionDataCell = (android.widget.LinearLayout) bindings[7];
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 2);
        mCallback2 = new OnItemSelected(this, 1);
        mCallback4 = new OnClickListener(this, 3);
        // Runs last, after the final callback fields are assigned, because the pass it schedules
        // attaches those callbacks to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3, which is part of each mask tested in executeBindings (0x9, 0xa,
                // 0xc and 0x8), so one full pass follows. With no variables set, that pass shows
                // "null (0)", selects position 0 and leaves the switch unchecked.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings
            // cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids 3, 2 and 1 match those the setters pass to notifyPropertyChanged. An unknown id
     * returns false and changes nothing, while a value of the wrong type throws ClassCastException
     * on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter) variable);
        }
        else if (2 == variableId) {
            setBuildConfiguration((com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration) variable);
        }
        else if (1 == variableId) {
            setApiConfig((com.solmerix.skillshareapi.ApiConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, so only the spinner position is recomputed; the callbacks read the new
     * presenter directly the next time they fire.
     */
    public void setPresenter(@Nullable com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter Presenter) {
        this.mPresenter = Presenter;
        // The mask is locked because executeBindings reads and zeroes it under the same monitor;
        // the variable fields themselves are written outside the lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Marks bit 0x2, which limits the next pass to rebuilding the version text.
     */
    public void setBuildConfiguration(@Nullable com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration BuildConfiguration) {
        this.mBuildConfiguration = BuildConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration getBuildConfiguration() {
        return mBuildConfiguration;
    }
    /**
     * Marks bit 0x4, which limits the next pass to reapplying the switch's checked state.
     */
    public void setApiConfig(@Nullable com.solmerix.skillshareapi.ApiConfig ApiConfig) {
        this.mApiConfig = ApiConfig;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.solmerix.skillshareapi.ApiConfig getApiConfig() {
        return mApiConfig;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask together means a setter that runs during this pass sets its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter presenter = mPresenter;
        // build: buildConfiguration.getVersiondName() + " " + "(" + buildConfiguration.getVersionCode() + ")"
        java.lang.String buildExecuteBuildConfigBuildConfiguratioBuildConfigurationGetVersiondNameBuildConfigurationGetVersionSt = null;
        // buildConfiguration
        com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration buildConfiguration = mBuildConfiguration;
        // apiConfig
        com.solmerix.skillshareapi.ApiConfig apiConfig = mApiConfig;
        // apiConfig.shouldLogRequests
        boolean apiConfigShouldLogRequests = false;
        // presenter.selectedEndpoint
        int presenterSelectedEndpoint = 0;

        // Either the presenter bit or the initial bit selects this read.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null presenter leaves the position at 0.
                if (presenter != null) {
                    // read presenter.selectedEndpoint
                    presenterSelectedEndpoint = presenter.selectedEndpoint;
                }
        }
        // Triggered by the build-configuration bit or the initial bit.
        if ((dirtyFlags & 0xaL) != 0) {
                // buildConfiguration.getVersiondName()
                java.lang.String buildConfigurationGetVersiondName = null;
                // buildConfiguration.getVersionCode()
                int buildConfigurationGetVersionCode = 0;

                if (buildConfiguration != null) {
                    // read buildConfiguration.getVersiondName()
                    buildConfigurationGetVersiondName = buildConfiguration.getVersiondName();
                    // read buildConfiguration.getVersionCode()
                    buildConfigurationGetVersionCode = buildConfiguration.getVersionCode();
                }


                // A null configuration still yields text: the null name concatenates as "null" and
                // the code stays 0, giving "null (0)". A name "x" with code 12 gives "x (12)".
                buildExecuteBuildConfigBuildConfiguratioBuildConfigurationGetVersiondNameBuildConfigurationGetVersionSt = ((((buildConfigurationGetVersiondName + " ") + "(") + buildConfigurationGetVersionCode) + ")");
        }
        // Triggered by the API-config bit or the initial bit; a null config leaves the switch
        // unchecked.
        if ((dirtyFlags & 0xcL) != 0) {



                if (apiConfig != null) {
                    // read apiConfig.shouldLogRequests
                    apiConfigShouldLogRequests = apiConfig.getShouldLogRequests();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, buildExecuteBuildConfigBuildConfiguratioBuildConfigurationGetVersiondNameBuildConfigurationGetVersionSt);
        }
        // Runs only on a full invalidation, so entries and listeners are set once rather than on
        // each variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.viewDeveloperOptionsEndpointSpinner, com.solmerix.skillshareapi.ApiConfig.ENDPOINTS);
            // Only a selection handler is installed; nothing-selected and inverse listeners are
            // passed as null.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.viewDeveloperOptionsEndpointSpinner, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)mCallback2, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
            // Both the cell and the switch inside it get click listeners, with source ids 2 and 3.
            this.viewDeveloperOptionsLogRequestDataCell.setOnClickListener(mCallback3);
            this.viewDeveloperOptionsReportLogRequestDataSwitch.setOnClickListener(mCallback4);
        }
        // This block comes after the entries block, so on the first pass the position refers to
        // the loaded ENDPOINTS list.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.viewDeveloperOptionsEndpointSpinner, presenterSelectedEndpoint);
        }
        // Sets the switch from the config value and not from the switch's own toggling, so the
        // checked state can change on a click only through the presenter and a later rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.viewDeveloperOptionsReportLogRequestDataSwitch, apiConfigShouldLogRequests);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter presenter = mPresenter;

        // Source ids 2 and 3 both call onLogRequestDataChecked; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // presenter
                com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter presenterJavaLangObjectNull = presenter;

                boolean presenterJavaLangObjectNullPresenterBoolean0 = false;
                // presenter != null
                presenterJavaLangObjectNullPresenterBoolean0 = (presenterJavaLangObjectNull) != (null);
                // The presenter was read into a local once, so a concurrent setPresenter(null)
                // cannot null it between this check and the call.
                if (presenterJavaLangObjectNullPresenterBoolean0) {
                    presenter.onLogRequestDataChecked();
                }
                break;
            }
            case 3: {
                // presenter
                com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter presenterJavaLangObjectNull = presenter;

                boolean presenterJavaLangObjectNullPresenterBoolean0 = false;
                // presenter != null
                presenterJavaLangObjectNullPresenterBoolean0 = (presenterJavaLangObjectNull) != (null);
                if (presenterJavaLangObjectNullPresenterBoolean0) {
                    presenter.onLogRequestDataChecked();
                }
                break;
            }
        }
    }
    /**
     * Only the spinner (source id 1) uses this path, so the method forwards without switching on
     * sourceId; callbackArg_2 is the selected position.
     */
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // presenter
        com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsPresenter presenter = mPresenter;

        boolean presenterJavaLangObjectNullPresenterBoolean0 = false;
        // presenter != null
        presenterJavaLangObjectNullPresenterBoolean0 = (presenter) != (null);
        // Without a presenter the selection is dropped, and nothing stores it back into
        // presenter.selectedEndpoint here.
        if (presenterJavaLangObjectNullPresenterBoolean0) {
            // presenter
            presenter.onEndpointSelected(callbackArg_2);
        }
    }
    /**
     * Uses the default component; the parent and attach flag go on to DataBindingUtil.inflate.
     */
    @NonNull
    public static ViewDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewDeveloperOptionsBinding>inflate(inflater, com.solmerix.Solmerix.R.layout.view_developer_options, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attach, then goes through bind and its tag check.
     */
    @NonNull
    public static ViewDeveloperOptionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solmerix.Solmerix.R.layout.view_developer_options, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDeveloperOptionsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeveloperOptionsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact string; a null or other tag throws, for example
        // "view tag isn't correct on view:null".
        if (!"layout/view_developer_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDeveloperOptionsBinding(bindingComponent, view);
    }

    /**
     * No variable is observable here, so this always returns false and field changes never trigger
     * a rebind on their own.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): buildConfiguration
        flag 2 (0x4L): apiConfig
        flag 3 (0x8L): null
    flag mapping end*/
}
