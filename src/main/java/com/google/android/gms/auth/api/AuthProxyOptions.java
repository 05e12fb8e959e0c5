/*
 * Wraps a Bundle as optional API options, comparing instances by bundle contents and handing out
 * copies of the stored bundle.
 */
package com.google.android.gms.auth.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public final class AuthProxyOptions implements Api.ApiOptions.Optional {
  /**
   * Shared instance built around an empty Bundle.
   */
  @NonNull
  public static final AuthProxyOptions zza = new AuthProxyOptions(new Bundle());
  
  public final Bundle a;
  
  /**
   * Stores the given bundle itself without copying, so later changes the caller makes to it show
   * through a.
   */
  public AuthProxyOptions(Bundle paramBundle) {
    a = paramBundle;
  }
  
  @Override
  public final boolean equals(@Nullable Object paramObject) {
    if (paramObject == this)
      return true; 
    // The instanceof test also rejects null.
    if (!(paramObject instanceof AuthProxyOptions))
      return false; 
    // Two instances are equal when Objects.checkBundlesEquality accepts their bundles.
    return Objects.checkBundlesEquality(a, ((AuthProxyOptions)paramObject).a);
  }
  
  /** Returns a copy of the wrapped bundle. */
  @NonNull
  public final Bundle zza() {
    return new Bundle(a);
  }
  
  @Override
  public final int hashCode() {
    return Objects.hashCode(new Object[] { a });
  }
}
