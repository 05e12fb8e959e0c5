/*
 * Shared singleton event with this fixed name and no properties at all.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

object OpenedSearch : MixpanelEvent("Opened-Search")
