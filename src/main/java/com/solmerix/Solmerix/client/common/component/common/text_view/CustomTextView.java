/*
 * Applies the app font when the view is built from attributes, unless the layout already gave it a
 * typeface. setFont lets code switch between the two weights later. Both steps do nothing in the
 * layout editor's preview.
 */
package com.solmerix.Solmerix.client.common.component.common.text_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;

/**
 * Text view in the app's font: regular by default, bold for {@link Font#SEMIBOLD}.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Each constant pairs a weight with its font resource id.
     */
    public enum Font {
        NORMAL(R.font.gt_walsheim_pro_regular),
        SEMIBOLD(R.font.gt_walsheim_pro_bold);

        public final int fontRes;

        Font(int fontRes) {
            this.fontRes = fontRes;
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // A typeface given in the layout (fontFamily / textStyle) wins over the default font.
        if (isInEditMode() || getTypeface() != null && getTypeface() != Typeface.DEFAULT) {
            return;
        }
        setFont(Font.NORMAL);
    }

    public void setFont(Font font) {
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = ContextExtensionsKt.getFont(getContext(), font.fontRes);
        // If the font can't be loaded, the current typeface stays.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
