/*
 * Declares an interface with no members; GenericClass implements it as a marker.
 */
package com.solmerix.Solmerix.client.main.tabs.home.model

interface PreviewRowItem
