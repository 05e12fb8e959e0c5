/*
 * Converts the JSON response of the onboarding eligibility query into the nested
 * OnboardingEligibilityQuery.Data model, and writes that model back out as JSON. Each nested
 * object handles one level of the response tree: queryViewer, then user, then account and
 * onboardingState, or followedSkills, edges and node. Each level hands every child field to the
 * adapter one level down. Child levels are wrapped in obj(), which opens and closes their JSON
 * objects, but Data itself opens and closes none. Required fields are forced with !!, so a
 * response that lacks one fails instead of giving a partial model.
 */
package com.solmerix.skillshareapi.graphql.onboarding.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.onboarding.OnboardingEligibilityQuery

object OnboardingEligibilityQuery_ResponseAdapter {

  
  object Data : Adapter<OnboardingEligibilityQuery.Data> {
    /**
     * Reads the fields of a top-level object that is already open; for
     * {"queryViewer":{"user":null}} this gives Data(queryViewer = QueryViewer(user = null)).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data {
      var _queryViewer: OnboardingEligibilityQuery.Data.QueryViewer? = null

      // Keeps asking for the next name until selectName returns something other than index 0,
      // which ends this object; a repeated key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() wrapper here, so queryViewer must be an object value, not JSON
          // null.
          0 -> _queryViewer = QueryViewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If queryViewer never appeared, _queryViewer is still null and !! throws a
      // NullPointerException, so an incomplete response cannot yield a Data.
      return OnboardingEligibilityQuery.Data(
          queryViewer = _queryViewer!!
      )
    }

    /**
     * Writes only the name and value; the caller must already have opened the enclosing object,
     * just as fromJson expects to find it open.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data) {
      writer.name("queryViewer")
      QueryViewer.obj().toJson(writer, customScalarAdapters, value.queryViewer)
    }

    /**
     * The when branches in fromJson match on positions in this list, so adding or reordering names
     * means renumbering those branches. Inside each nested object, the name RESPONSE_NAMES
     * resolves to that object's own list.
     */
    val RESPONSE_NAMES = listOf("queryViewer")  

    object QueryViewer : Adapter<OnboardingEligibilityQuery.Data.QueryViewer> {
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer {
        var _user: OnboardingEligibilityQuery.Data.QueryViewer.User? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // User is optional: a JSON null or a missing user key both leave _user null, and
            // QueryViewer is built without !!.
            0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return OnboardingEligibilityQuery.Data.QueryViewer(
            user = _user
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer) {
        writer.name("user")
        User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      }

      val RESPONSE_NAMES = listOf("user")  

      // Both children are optional. For {"account":null} the loop sets _account to null and never
      // sees followedSkills, returning User(account = null, followedSkills = null).
      object User : Adapter<OnboardingEligibilityQuery.Data.QueryViewer.User> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer.User {
          var _account: OnboardingEligibilityQuery.Data.QueryViewer.User.Account? = null
          var _followedSkills: OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _account = Account.obj().nullable().fromJson(reader, customScalarAdapters)
              // Index 1 is followedSkills, the second entry in this object's RESPONSE_NAMES.
              1 -> _followedSkills = FollowedSkills.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return OnboardingEligibilityQuery.Data.QueryViewer.User(
              account = _account,
              followedSkills = _followedSkills
          )
        }

        // Always writes both keys and emits JSON null for absent children, so nulls stay null when
        // the output is read back by fromJson.
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer.User) {
          writer.name("account")
          Account.obj().nullable().toJson(writer, customScalarAdapters, value.account)
          writer.name("followedSkills")
          FollowedSkills.obj().nullable().toJson(writer, customScalarAdapters, value.followedSkills)
        }

        val RESPONSE_NAMES = listOf("account", "followedSkills")  

        object Account : Adapter<OnboardingEligibilityQuery.Data.QueryViewer.User.Account> {
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer.User.Account {
            var _onboardingState: OnboardingEligibilityQuery.Data.QueryViewer.User.Account.OnboardingState? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _onboardingState = OnboardingState.obj().fromJson(reader, customScalarAdapters)
                else -> break
              }
            }

            // Unlike its parent User, Account requires onboardingState, so an account object
            // without it throws here.
            return OnboardingEligibilityQuery.Data.QueryViewer.User.Account(
                onboardingState = _onboardingState!!
            )
          }

          override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer.User.Account) {
            writer.name("onboardingState")
            OnboardingState.obj().toJson(writer, customScalarAdapters, value.onboardingState)
          }

          val RESPONSE_NAMES = listOf("onboardingState")  

          object OnboardingState : Adapter<OnboardingEligibilityQuery.Data.QueryViewer.User.Account.OnboardingState> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer.User.Account.OnboardingState {
              var _showIatOnboarding: Boolean? = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  // Read as a plain Boolean; the !! below throws if the key is absent.
                  0 -> _showIatOnboarding = BooleanAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return OnboardingEligibilityQuery.Data.QueryViewer.User.Account.OnboardingState(
                  showIatOnboarding = _showIatOnboarding!!
              )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer.User.Account.OnboardingState) {
              writer.name("showIatOnboarding")
              BooleanAdapter.toJson(writer, customScalarAdapters, value.showIatOnboarding)
            }

            val RESPONSE_NAMES = listOf("showIatOnboarding")  
          }
        }

        object FollowedSkills : Adapter<OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills> {
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills {
            var _edges: List<OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge>? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                // Each array element goes through Edge.obj(), so every element must be a JSON
                // object. An empty array gives an empty list, which is accepted, while a missing
                // edges key fails at the !! below.
                0 -> _edges = ListAdapter(Edge.obj()).fromJson(reader, customScalarAdapters)
                else -> break
              }
            }

            return OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills(
                edges = _edges!!
            )
          }

          override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills) {
            writer.name("edges")
            // Writes a JSON array in list order, with one object per edge.
            ListAdapter(Edge.obj()).toJson(writer, customScalarAdapters, value.edges)
          }

          val RESPONSE_NAMES = listOf("edges")  

          /**
           * Turns one element of the edges array into an Edge holding its required node; for
           * {"node":{"id":"s1"}} the result is Edge(node = Node(id = "s1")).
           */
          object Edge : Adapter<OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge {
              var _node: OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge.Node? = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge(
                  node = _node!!
              )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge) {
              writer.name("node")
              Node.obj().toJson(writer, customScalarAdapters, value.node)
            }

            val RESPONSE_NAMES = listOf("node")  

            object Node : Adapter<OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge.Node> {
              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge.Node {
                var _id: String? = null

                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    // Read with the built-in StringAdapter; a missing id fails at the !! below.
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }

                return OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge.Node(
                    id = _id!!
                )
              }

              override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingEligibilityQuery.Data.QueryViewer.User.FollowedSkills.Edge.Node) {
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
              }

              val RESPONSE_NAMES = listOf("id")  
            }
          }
        }
      }
    }
  }
}
