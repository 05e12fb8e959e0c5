package com.solmerix.Solmerix.core_library.data_source.typeconverters

import com.google.gson.reflect.TypeToken

/**
 *  TypeToken enables to get around java type erasure
 */
class StringAnyMapTypeToken : TypeToken<Map<String, Any>>()
