/*
 * Defines a query without variables that fetches every onboarding skill with its id and name. It
 * parses the answer with two private adapters: DataAdapter reads the skills array and hands each
 * element to SkillAdapter. Because the query holds no state, equality is decided by class alone,
 * so any two instances count as the same request.
 */
package com.solmerix.skillshareapi.graphql.onboarding

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * The skills offered on the onboarding skill selection screen: every skill, by id and name.
 */
class OnboardingSkillsQuery : Query<OnboardingSkillsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): ObjectAdapter<Data> = DataAdapter.obj()

  override fun rootField(): CompiledField =
    CompiledField.Builder("data", com.solmerix.skillshareapi.graphql.type.Query.type).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // no variables
  }

  /**
   * Any two instances are equal because the class has no properties; hashCode uses only the class,
   * so equal objects always share a hash.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class.java == this::class.java

  override fun hashCode(): Int = this::class.hashCode()

  companion object {
    const val OPERATION_ID: String = "onboardingSkills-v1"
    const val OPERATION_DOCUMENT: String = "query OnboardingSkills { skills(query: \"\") { id name } }"
    const val OPERATION_NAME: String = "OnboardingSkills"
  }

  data class Data(val skills: List<Skill>) : Query.Data {
    data class Skill(val id: String, val name: String)
  }

  private object DataAdapter : Adapter<Data> {
    private val NAMES = listOf("skills")

    /**
     * Only the skills field is read; the loop stops at the first index other than 0.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var skills: List<Data.Skill>? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          // list() reads a JSON array, and obj() reads each element as an object through
          // SkillAdapter.
          0 -> skills = SkillAdapter.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response carries no skills field, skills stays null and !! throws
      // NullPointerException.
      return Data(skills = skills!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("skills")
      SkillAdapter.obj().list().toJson(writer, customScalarAdapters, value.skills)
    }
  }

  private object SkillAdapter : Adapter<Data.Skill> {
    private val NAMES = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data.Skill {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: a skill missing id or name throws NullPointerException here,
      // which fails the whole parse.
      return Data.Skill(id = id!!, name = name!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data.Skill) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
