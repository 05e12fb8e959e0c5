/*
 * Mutable Seamstress event carrying a PendingState: getData returns null until setData stores a
 * value.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.common;

import com.solmerix.skillshareapi.stitch.seamstress.Seamstress;

public class SetPendingStateEvent implements Seamstress.Event<PendingState> {

    private PendingState pendingState;

    @Override
    public PendingState getData() {
        return pendingState;
    }

    @Override
    public void setData(PendingState data) {
        this.pendingState = data;
    }
}
