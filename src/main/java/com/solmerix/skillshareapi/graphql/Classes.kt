/*
 * Sends the save and unsave class mutations and the class-by-SKU query through the shared
 * SolmerixApollo instance. Each response is reduced to a small sealed result. Every operation
 * takes the first emission of the Apollo call with singleOrError and wraps it in
 * SingleOnErrorReturn. As a result, any failure becomes an Error value carrying a generic
 * SSException, and the returned Single does not fail.
 */
package com.solmerix.skillshareapi.graphql

import com.solmerix.skillshareapi.graphql.courses.ClassBySkuQuery
import com.solmerix.skillshareapi.graphql.courses.SaveUserClassMutation
import com.solmerix.skillshareapi.graphql.courses.UnsaveUserClassMutation
import com.solmerix.skillshareapi.graphql.type.SaveUserClassInput
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassInput
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleOnErrorReturn

class Classes : ClassesDataSource {

  private val apollo = SolmerixApollo.getInstance()

  /** The GraphQL client the class mutations go through. */
  val client: SolmerixApollo get() = apollo
  private val logger: LogConsumer = SSLogger.getInstance()

  /* WRITE MUTATION - saveUserClass(SaveUserClassInput)*/
  override fun saveUserClass(classId: Int): SingleOnErrorReturn<SaveUnsaveClassResponse> {
    // The numeric id is sent as its decimal string in classSku. For example, 42 becomes "42".
    val classInput = SaveUserClassInput(classSku = classId.toString())
    val mutation = SaveUserClassMutation(classInput)

    val single = apollo.mutate(mutation)
      .map {
        // The mutation payload is discarded, and any emitted response counts as success.
        return@map SaveUnsaveClassResponse.Success
      }
      .singleOrError()
    // The null third argument means there is no fixed fallback value, so the function builds the
    // Error instead. The original throwable is dropped, and callers see only the generic message.
    return SingleOnErrorReturn<SaveUnsaveClassResponse>(
      single,
      Function<Throwable, SaveUnsaveClassResponse> {
        SaveUnsaveClassResponse.Error(
          SSException(Level.ERROR, "Unknown saveClass error", SSLog.Category.API.value, null, emptyMap())
        )
      },
      null
    )
  }

  /* WRITE MUTATION - unsaveUserClass(UnsaveUserClassInput)*/
  override fun unsaveUserClass(classId: Int): SingleOnErrorReturn<SaveUnsaveClassResponse> {
    // This follows the same flow as saveUserClass, with the id passed by position.
    val unsaveClassInput = UnsaveUserClassInput(classId.toString())
    val mutation = UnsaveUserClassMutation(unsaveClassInput)

    val single = apollo.mutate(mutation)
      .map {
        return@map SaveUnsaveClassResponse.Success
      }
      .singleOrError()
    return SingleOnErrorReturn<SaveUnsaveClassResponse>(
      single,
      Function<Throwable, SaveUnsaveClassResponse> {
        SaveUnsaveClassResponse.Error(
          SSException(Level.ERROR, "Unknown unsaveClass error", SSLog.Category.API.value, null, emptyMap())
        )
      },
      null
    )
  }

  /* READ QUERY - classBySku(String) */
  fun classBySku(sku: String): SingleOnErrorReturn<*> {
    val query = ClassBySkuQuery(sku)

    val single = apollo.query(query)
      .map { response ->
        val data = response.data
        // A response with null data still completes and becomes an Error that carries the sku.
        // Transport failures, by contrast, lose the sku.
        if (data == null) {
          val throwable = SSException(
            Level.ERROR,
            "No data inside successful ClassBySku response",
            SSLog.Category.API.value,
            null,
            mapOf("sku" to sku)
          )
          ClassBySkuResponse.Error(throwable)
        } else {
          ClassBySkuResponse.Success(data)
        }
      }
      .singleOrError()
    // This is typed as ClassBySkuResponse here while the function declares a star projection, so
    // callers must cast.
    return SingleOnErrorReturn<ClassBySkuResponse>(
      single,
      Function<Throwable, ClassBySkuResponse> {
        ClassBySkuResponse.Error(
          SSException(Level.ERROR, "Unknown classBySku error", SSLog.Category.API.value, null, emptyMap())
        )
      },
      null
    )
  }

  // Return types
  sealed class ClassBySkuResponse {
    class Success(val data: ClassBySkuQuery.Data) : ClassBySkuResponse()
    class Error(val throwable: SSException) : ClassBySkuResponse()
  }

  sealed class SaveUnsaveClassResponse {
    /**
     * Success is an object, so every success is the same instance.
     */
    object Success : SaveUnsaveClassResponse()
    class Error(val throwable: SSException) : SaveUnsaveClassResponse()
  }
}
