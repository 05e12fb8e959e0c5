/*
 * Mutable Seamstress event carrying an EnabledState: getData returns null until setData stores a
 * value.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.common;

import com.solmerix.skillshareapi.stitch.seamstress.Seamstress;

public class SetEnabledStateEvent implements Seamstress.Event<EnabledState> {

    private EnabledState enabledState;

    @Override
    public EnabledState getData() {
        return enabledState;
    }

    @Override
    public void setData(EnabledState data) {
        this.enabledState = data;
    }
}
