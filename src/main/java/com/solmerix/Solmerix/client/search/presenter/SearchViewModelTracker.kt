/*
 * A singleton function object whose every call returns the MixpanelTracker object itself.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker

private object SearchViewModelTracker : () -> MixpanelTracker {

    override fun invoke(): MixpanelTracker = MixpanelTracker

}
