package com.solmerix.skillsharecore.utils

import android.util.Base64

/** URL-safe Base64 without padding or line breaks (the form headers accept). */
class Base65 {
    fun encodeBase65(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    fun decodeBase65(value: String): String =
        String(Base64.decode(value, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8)
}
