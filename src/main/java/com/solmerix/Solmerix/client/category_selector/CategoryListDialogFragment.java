/*
 * Shows a full-screen dialog with a white, untitled window that lists the tags passed in through
 * the fragment arguments. setArguments reads the list under "TAG_LIST_KEY", and it must run before
 * onCreateView, which hands tagList to a CategoriesSelectorRecyclerViewAdapter decorated by
 * CategoriesFilterItemDecorator. Tapping a tag runs its supported "open_browse" actions and closes
 * the dialog. The toolbar's close icon also dismisses it.
 */
package com.solmerix.Solmerix.client.category_selector;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.core_library.model.Tag;
import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;

import java.util.ArrayList;

/**
 * DialogFragment to display a list of categories.
 */

public class CategoryListDialogFragment extends DialogFragment {

    /**
     * Null until setArguments runs. The adapter calls size() on it, so it must be set before the
     * view is created.
     */
    public ArrayList<Tag> tagList;

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        public Toolbar toolbar;

        public TextView titleTextView;

        public RecyclerView recyclerView;

        public ViewBinder(View root) {
            super(root);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's own content view is an empty RelativeLayout that fills the parent. The
        // visible list comes from the view returned by onCreateView.
        ViewGroup viewGroup = new RelativeLayout(getActivity());
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        // FEATURE_NO_TITLE has to be requested before setContentView, because the framework
        // rejects feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewGroup);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // MATCH_PARENT in both directions, together with the opaque white background, makes the
        // dialog cover the whole screen instead of floating.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        // Inflated with a null parent, so the layout params on the XML root are not applied
        // against any container.
        View rootView = li.inflate(R.layout.dialog_categories_selector, null);

        ViewBinder binder = new ViewBinder(rootView);
        Toolbar toolbar = binder.getView(binder.toolbar, R.id.dialog_categories_selector_toolbar);
        binder.toolbar = toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_close);
        // Zero removes the default gap between the close icon and the title.
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(v -> CategoryListDialogFragment.this.dismiss());

        (binder.titleTextView = binder.getView(binder.titleTextView, R.id.dialog_categories_selector_title_text_view))
                .setText(getString(R.string.stitch_categories));

        RecyclerView recyclerView = binder.getView(binder.recyclerView, R.id.dialog_categories_selector_recycler_view);
        binder.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CategoriesSelectorRecyclerViewAdapter recyclerViewAdapter = new CategoriesSelectorRecyclerViewAdapter(tagList);
        // Every action on the tag is checked, and each one that is supported and has id
        // "open_browse" is executed with a bundle built from its data, followed by dismiss(). A
        // tag with no such action leaves the dialog open.
        recyclerViewAdapter.clickListener = (view, tag) -> {
            for (Action action : tag.actions) {
                if (action.isSupported() && "open_browse".equals(action.id)) {
                    action.execute(view, AppLinkUtil.createBundleForDataArrayList(action.data));
                    dismiss();
                }
            }
        };

        // Apply the custom item decoration.
        recyclerView.addItemDecoration(new CategoriesFilterItemDecorator());
        recyclerView.setAdapter(recyclerViewAdapter);

        return rootView;
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, or this throws NullPointerException. Each call replaces tagList
        // with the list stored under "TAG_LIST_KEY".
        tagList = args.getParcelableArrayList("TAG_LIST_KEY");
    }
}
