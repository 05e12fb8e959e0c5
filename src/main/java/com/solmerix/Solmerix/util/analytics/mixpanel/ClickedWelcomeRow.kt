/*
 * One shared object that sends only this fixed name, with no properties.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

object ClickedWelcomeRow : MixpanelEvent("Clicked-Welcome-Row")
