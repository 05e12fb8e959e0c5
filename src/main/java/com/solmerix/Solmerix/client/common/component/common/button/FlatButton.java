/*
 * A bold, centred, clickable text view whose label switches between two titles as it is enabled
 * and disabled. The first non-blank text set on it is remembered as the enabled title. setEnabled
 * then shows either that title or the disabled title. Callers therefore set the normal text first,
 * and can set the disabled title at any point before toggling.
 */
package com.solmerix.Solmerix.client.common.component.common.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.common.component.common.text_view.CustomTextView;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;
import com.solmerix.skillsharecore.utils.StringUtil;

public class FlatButton extends CustomTextView {

	// ****************************************************************************************************************
	// Instance Variables
	// ****************************************************************************************************************

	public String enabledTitle;
	/**
	 * Shown in place of enabledTitle only while the button is disabled; if it is null or blank,
	 * the enabled title stays visible.
	 */
	public String disabledTitle;

	// ****************************************************************************************************************
	// Constructors
	// ****************************************************************************************************************

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// isInEditMode() is true in the layout editor preview, where this skips loading the font
		// and keeps the default typeface.
		if (!isInEditMode()) {
			setTypeface(ContextExtensionsKt.getFont(getContext(), R.font.gt_walsheim_pro_bold));
		}
		setClickable(true);
		setFocusable(true);
		setGravity(Gravity.CENTER);
	}

	public FlatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (!isInEditMode()) {
			setTypeface(ContextExtensionsKt.getFont(getContext(), R.font.gt_walsheim_pro_bold));
		}
		setClickable(true);
		setFocusable(true);
		setGravity(Gravity.CENTER);
	}

	// ****************************************************************************************************************
	// Public Methods
	// ****************************************************************************************************************

	public void setDisabledTitle(String disabledTitle) {
		// Only stored here; the label changes on the next setEnabled call, not now.
		this.disabledTitle = disabledTitle;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// For example, with enabledTitle "Join" and disabledTitle "Full", setEnabled(false) shows
		// "Full" and setEnabled(true) shows "Join". With a blank disabled title, "Join" stays
		// while disabled.
		setText(!enabled && !StringUtil.isBlankOrNull(disabledTitle) ? disabledTitle : enabledTitle);
	}

	// ****************************************************************************************************************
	// Overridden Methods
	// ****************************************************************************************************************

	@Override public final void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);

		// The first non-blank text becomes the enabled title
		if (StringUtil.isBlankOrNull(enabledTitle) && text != null) {
			// enabledTitle is filled only while it is blank, so later setText calls change what is
			// shown but not the title that setEnabled(true) restores.
			enabledTitle = text.toString();
		}
	}
}
