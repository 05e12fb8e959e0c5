/*
 * Shows a premium promotion banner with a close button and passes clicks on either one to two
 * caller-set listeners. The constructor inflates the layout and wires the close button and the
 * inflated parent layout once. Those handlers read the current listener at click time, so the
 * setters can be called at any point and called again to replace or clear a listener. Neither
 * handler hides or changes the banner; the listener decides what a click does.
 */
package com.solmerix.Solmerix.client.common.component.course.premium;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.view.helper.ViewBinder;

public class PremiumBanner extends FrameLayout {

    /**
     * Either may be null, in which case that click is ignored.
     */
    View.OnClickListener dismissClickListener;
    View.OnClickListener bannerClickListener;

    private BannerViewHolder viewHolder;

    public PremiumBanner(@NonNull Context context) {
        this(context, null);

    }

    public PremiumBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PremiumBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the layout's children become children of this banner, and the
        // holder finds them from the returned root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_premium_banner, this, true);
        viewHolder = new BannerViewHolder(view);
        viewHolder.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissClickListener != null) {
                    dismissClickListener.onClick(v);
                }
            }
        });

        // Clicks are taken on the inflated parent layout, not on this FrameLayout, so use
        // setOnBannerClickedListener rather than setOnClickListener to receive them.
        viewHolder.getParentLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bannerClickListener != null) {
                    bannerClickListener.onClick(v);
                }
            }
        });

    }

    public void setOnDismissClickedListener(View.OnClickListener listener) {
        dismissClickListener = listener;
    }

    public void setOnBannerClickedListener(View.OnClickListener listener) {
        bannerClickListener = listener;
    }




    // Looks up each child view on first access and caches it.
    final class BannerViewHolder extends ViewBinder {
        private View parentLayout;
        private ImageButton closeButton;

        public BannerViewHolder(View view) {
            super(view);
        }

        public final View getParentLayout() {
            return (parentLayout = getView(parentLayout, R.id.view_premium_banner_parent_layout));
        }

        public final ImageButton getCloseButton() {
            return (closeButton = getView(closeButton, R.id.view_premium_banner_close_button));
        }
    }
}
