/*
 * An AppCompatEditText that applies the app's regular font resource in each constructor. Each
 * instance also keeps a reference to the build configuration, read from a static field of Solmerix
 * when it is created.
 */
package com.solmerix.Solmerix.client.common.component.common.edit_text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.util.classextensions.ContextExtensionsKt;

public class CustomEditText extends AppCompatEditText {

	// ****************************************************************************************************************
	// Instance Variables
	// ****************************************************************************************************************

	public final BuildConfiguration buildConfiguration = Solmerix.buildConfiguration;

	// ****************************************************************************************************************
	// Constructors
	// ****************************************************************************************************************

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor preview isInEditMode() is true, so the font load is skipped and the
		// default typeface stays.
		if (!isInEditMode()) {
			int fontResId = R.font.gt_walsheim_pro_regular;

			setTypeface(ContextExtensionsKt.getFont(getContext(), fontResId));
		}
	}

	/**
	 * Same font setup as the two-argument constructor, for callers that pass a default style
	 * attribute. The two constructors do not chain, so a change to one must be copied to the
	 * other.
	 */
	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (!isInEditMode()) {
			int fontResId = R.font.gt_walsheim_pro_regular;

			setTypeface(ContextExtensionsKt.getFont(getContext(), fontResId));
		}
	}
}
