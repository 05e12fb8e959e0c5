/*
 * Reads and writes flags recording whether the user has already seen a screen or banner. Each flag
 * is a boolean stored under a string key in HasSeenViewDb. Each call builds a new HasSeenViewDb
 * and returns the Observable it wraps, with a Boolean for reads and Void for writes. Onboarding
 * pages and course banners get one flag each by appending the number to a fixed prefix.
 */
package com.solmerix.Solmerix.util.has_seen.controller;

import com.solmerix.Solmerix.util.has_seen.data.HasSeenViewDb;

import rx.Observable;

public class HasSeen {

  public static Observable<Void> clear() {
    return new HasSeenViewDb().destroyAll();
  }

  public static class Home {

    public static Observable<Boolean> welcomeBanner() {
      return new HasSeenViewDb().show("WELCOME_BANNER");
    }

    public static Observable<Void> welcomeBanner(boolean hasSeenWelcomeBanner) {
      return new HasSeenViewDb().createAndReplace("WELCOME_BANNER", hasSeenWelcomeBanner);
    }
  }

  public static class Onboarding {

    public static Observable<Boolean> pageAt(int position) {
      // Position 2 gives the key "ONBOARDING_PAGE_AT2", so each page is tracked separately.
      return new HasSeenViewDb().show("ONBOARDING_PAGE_AT".concat(String.valueOf(position)));
    }

    public static Observable<Void> pageAt(int position, boolean hasSeenPageAtPosition) {
      return new HasSeenViewDb().createAndReplace("ONBOARDING_PAGE_AT".concat(String.valueOf(position)), hasSeenPageAtPosition);
    }
  }

  public static class Course {

    public static Observable<Boolean> premiumBanner(int projectId) {
      // Project 15 gives "PREMIUM_BANNER15", so the banner flag is kept per course.
      return new HasSeenViewDb().show("PREMIUM_BANNER".concat(String.valueOf(projectId)));
    }

    public static Observable<Void> premiumBanner(int projectId, boolean hasSeenPremiumBannerForCourse) {
      return new HasSeenViewDb().createAndReplace("PREMIUM_BANNER".concat(String.valueOf(projectId)), hasSeenPremiumBannerForCourse);
    }
  }
}
