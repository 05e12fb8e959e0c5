package com.solmerix.Solmerix.client.common.stitch.component.action.open_applink;

import android.os.Bundle;
import android.view.View;

import com.solmerix.Solmerix.util.navigation.AppLinkUtil;
import com.solmerix.skillshareapi.stitch.component.action.Action;

/**
 * "open_applink": opens the screen the action's app link names, with the tapped item's data
 * (class, user, discussion) in the bundle.
 */
public class OpenApplinkAction<T> extends Action<T> {

    @Override
    public void execute(View view, Bundle data) {
        view.getContext().startActivity(AppLinkUtil.buildIntent(uri, data == null ? new Bundle() : data));
    }
}
