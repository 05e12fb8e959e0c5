/*
 * Lists the two fields selected on a badge graphic, its type enum and its URL, both non-null, as
 * one flat Apollo selection set with no nested objects.
 */
package com.solmerix.skillshareapi.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillshareapi.graphql.type.URL

object GraphicSelections {
    @JvmField
    val graphicFields: List<CompiledField> = listOf(
        CompiledField.Builder(
          name = "type",
          type = BadgeGraphicType.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "url",
          type = URL.type.notNull()
        ).build()
    )
}
