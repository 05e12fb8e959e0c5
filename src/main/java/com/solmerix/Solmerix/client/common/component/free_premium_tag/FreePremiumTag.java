/*
 * Compound label view that inflates its own tag layout into itself and keeps the inner text view
 * in a public field, so callers can set the text through setText or change that view directly.
 */
package com.solmerix.Solmerix.client.common.component.free_premium_tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.Solmerix.R;

public class FreePremiumTag extends FrameLayout {

    public final TextView textView;
    public final View contentView;

    public FreePremiumTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreePremiumTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, inflate returns this frame itself, not the layout's root,
        // so the text view is found by searching inside this view.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.widget_free_premium_tag, this, true);

        textView = contentView.findViewById(R.id.widget_free_premium_tag_text_view);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
