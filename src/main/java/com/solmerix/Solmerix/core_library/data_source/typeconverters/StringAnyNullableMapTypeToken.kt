package com.solmerix.Solmerix.core_library.data_source.typeconverters

import com.google.gson.reflect.TypeToken

/**
 * TypeToken allows us to inject the type of the map, it enables to get around java type erasure
 * */
class StringAnyNullableMapTypeToken : TypeToken<Map<String, Any?>>()
