/*
 * A FrameLayout that inflates its own layout into itself and splits it into header, footer and
 * content containers, which it finds through the inner binder. showFeature renders each space view
 * of a feature and appends the result to one of the three containers according to the space view's
 * class, while clearSpaces empties all three. Because showFeature only appends, callers wanting a
 * fresh screen call clearSpaces first.
 */
package com.solmerix.Solmerix.client.common.stitch.helpers.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.stitch.component.space.footer.FooterSpaceView;
import com.solmerix.Solmerix.client.common.stitch.component.space.navigation.NavigationSpaceView;
import com.solmerix.skillshareapi.stitch.component.feature.Feature;
import com.solmerix.skillshareapi.stitch.component.space.SpaceView;

public class BaseStitchContainer extends FrameLayout implements BaseStitchContainerView {

    private static final int LAYOUT = R.layout.view_base_stitch_container;

    private ViewBinder viewBinder;

    public BaseStitchContainer(Context context) {
        this(context, null);
    }

    public BaseStitchContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the binder created once per
     * instance, before any getter can be used.
     */
    public BaseStitchContainer(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupViews();
    }

    /**
     * Children are removed but the containers keep whatever visibility showFeature gave them.
     */
    @Override
    public void clearSpaces() {
        getHeaderView().removeAllViews();
        getFooterView().removeAllViews();
        getContentView().removeAllViews();
        invalidate();
    }

    /**
     * Spaces whose renderView returns null are skipped and leave their container's visibility
     * unchanged; e.g. a feature with one navigation space view and two other space views yields
     * one header child and two content children.
     */
    public void showFeature(Feature feature) {
        for (SpaceView spaceView : feature.spaceViews) {
            View view = spaceView.renderView(getContext());
            if (view != null) {
                if (spaceView instanceof NavigationSpaceView) {
                    getHeaderView().setVisibility(VISIBLE);
                    getHeaderView().addView(view);
                } else if (spaceView instanceof FooterSpaceView) {
                    getFooterView().setVisibility(VISIBLE);
                    getFooterView().addView(view);
                } else {
                    getContentView().setVisibility(VISIBLE);
                    getContentView().addView(view);
                }
            }
        }
    }

    private void setupViews() {
        View view = inflateLayout(LAYOUT);
        viewBinder = new ViewBinder(view);
    }

    private View inflateLayout(int layoutId) {
        // With attachToRoot true the inflated content is added to this container and the returned
        // view is the container itself, which becomes the binder's root.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    @Override
    public ViewGroup getContentView() {
        return viewBinder.getContentView();
    }

    @Override
    public ViewGroup getFooterView() {
        return viewBinder.getFooterView();
    }

    @Override
    public ViewGroup getHeaderView() {
        return viewBinder.getHeaderView();
    }

    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {

        private ViewGroup contentView;
        private ViewGroup footerView;
        private ViewGroup headerView;

        public ViewBinder(View root) {
            super(root);
        }

        /**
         * Each getter passes its last stored value to getView and keeps what comes back.
         */
        public ViewGroup getContentView() {
            return contentView = getView(contentView, R.id.activity_stitch_content_container);
        }

        public ViewGroup getFooterView() {
            return footerView = getView(footerView, R.id.activity_stitch_footer_container);
        }

        public ViewGroup getHeaderView() {
            return headerView = getView(headerView, R.id.activity_stitch_header_container);
        }
    }
}
