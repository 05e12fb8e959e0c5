/*
 * Holds a type chosen at construction and switches on it when clicked. No branch of onClick does
 * any work, and onTap has an empty body.
 */
package com.solmerix.Solmerix.client.common.component.cast;

import android.view.View;

public final class CastTabClickListener implements View.OnClickListener {
    public final int type;

    public CastTabClickListener(int listenerType) {
        this.type = listenerType;
    }

    private final void onTap(View v) {

    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                break;
            default:
                break;
        }
    }
}
