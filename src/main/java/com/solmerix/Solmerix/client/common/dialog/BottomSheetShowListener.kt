/*
 * When the dialog is shown, sets the bottom sheet's peek height to its current height, so the
 * collapsed sheet shows all of it. It then asks for a new layout so the change takes effect.
 */
package com.solmerix.Solmerix.client.common.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solmerix.Solmerix.R

class BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as BottomSheetDialog
        // This is the sheet container from the material bottom sheet layout. The casts and !!
        // throw if the dialog or its layout differ.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val linearLayout = bottomSheet.parent as CoordinatorLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        //Apply the bottom sheet's current height to its behavior
        bottomSheetBehavior.setPeekHeight(bottomSheet.height)
        linearLayout.parent.requestLayout()
    }
}
