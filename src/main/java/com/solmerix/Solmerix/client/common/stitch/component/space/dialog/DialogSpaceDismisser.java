/*
 * A hook through which a block receives a callback it can invoke to close its dialog.
 */
package com.solmerix.Solmerix.client.common.stitch.component.space.dialog;

import com.solmerix.Solmerix.util.application.Callback;

public interface DialogSpaceDismisser {
    public void setOnDismissDialogCallback(Callback<Void> onDismissDialogCallback);
}
