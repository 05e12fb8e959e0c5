/*
 * Stores the seen flags in SharedPreferences, either the app's private "has_seen_preferences" file
 * or a set of preferences passed in. Each method wraps an OnSubscribe object that is given this
 * instance. Observable.create invokes that OnSubscribe on every subscription, so a returned
 * Observable does its work once per subscriber.
 */
package com.solmerix.Solmerix.util.has_seen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.Solmerix.application.Solmerix;

import rx.Observable;

public class HasSeenViewDb implements HasSeenViewDataSource {

  SharedPreferences preferences;

  public HasSeenViewDb() {
    preferences = Solmerix.getContext().getSharedPreferences("has_seen_preferences", Context.MODE_PRIVATE);
  }

  public HasSeenViewDb(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override public Observable<Boolean> show(String viewId) {
    return Observable.create(new ShowHasSeenOnSubscribe(this, viewId));
  }

  @Override public Observable<Void> createAndReplace(String viewId, boolean hasSeenView) {
    return Observable.create(new CreateAndReplaceHasSeenOnSubscribe(this, viewId, hasSeenView));
  }

  @Override public Observable<Void> destroyAll() {
    return Observable.create(new DestroyAllHasSeenOnSubscribe(this));
  }

}
