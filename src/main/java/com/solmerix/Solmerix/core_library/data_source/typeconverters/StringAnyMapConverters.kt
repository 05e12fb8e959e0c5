package com.solmerix.Solmerix.core_library.data_source.typeconverters

import com.google.gson.Gson

object StringAnyMapConverters {
    /**
     * With default Gson settings, map entries whose value is null are dropped when serializing.
     */
    val stringMapGson = Gson()
}
