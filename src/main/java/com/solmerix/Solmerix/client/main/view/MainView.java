/*
 * Actions a main screen exposes to its presenter, including the dev settings navigation that
 * MainTabListener uses.
 */
package com.solmerix.Solmerix.client.main.view;

public interface MainView {
    void showProfileMenu();

    void navigateToDevSettings();

    void showOfflineState();

    void showNotifications();

    void showMainContent();
}
