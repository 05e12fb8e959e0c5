package com.solmerix.skillsharecore.utils

import android.util.Base64

/**
 * Base64 with the URL-safe alphabet and no line breaks, padding kept ("=" is the 65th symbol);
 * callers that need a padding-free value replace it themselves.
 */
class Base65 {
  fun encodeBase65(value: String): String =
    Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
}
