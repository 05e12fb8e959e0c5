/*
 * Loads one learning path and keeps it, with its enrolled flag and each class's saved flag, in a
 * StateFlow that screens can observe. getLearningPath fetches on the IO dispatcher and replaces
 * the state with a Success or Error result. saveClass and unsaveClass flip a class's flag before
 * the network call, then reconcile it with the outcome and post a SaveCourse or UnSaveCourse event
 * on success. A collector started in init listens for those same events, plus learning path save
 * events, so changes made elsewhere also reach the current Success state. A null or Error state is
 * left untouched by those events.
 */
package com.solmerix.Solmerix.feature.learningpath

import com.solmerix.Solmerix.core_library.event.SavedLearningPathEvent
import com.solmerix.Solmerix.core_library.event.UnsavedLearningPathEvent
import com.solmerix.Solmerix.core_library.usecase.course.saved.SaveCourse
import com.solmerix.Solmerix.core_library.usecase.course.saved.UnSaveCourse
import com.solmerix.skillshareapi.api.models.LearningPath
import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.ClassesDataSource
import com.solmerix.skillshareapi.graphql.learningPaths.LearningPathsDatasource
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext

class LearningPathDetailRepository {
  /**
   * Outcome of a load; both cases are stored in state, so observers see errors as well as loaded
   * paths.
   */
  sealed class GetLearningPathResult {
    data class Success(val learningPath: LearningPath): GetLearningPathResult()
    data class Error(val exception: SSException): GetLearningPathResult()
  }

  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
  private val seamstress: Seamstress = BaseSeamstress
  /**
   * Scope for the init collector; SupervisorJob keeps one failed child from cancelling the scope
   * and its other children.
   */
  val coroutineScope = CoroutineScope(dispatcher + SupervisorJob())
  private val learningPathsDatasource = LearningPathsDatasource()
  private val classesDataSource: ClassesDataSource = Classes()
  private val logger: LogConsumer = SSLogger.getInstance()
  /**
   * Null until the first getLearningPath completes; the event handlers only act on a Success
   * value.
   */
  private val mutableState = MutableStateFlow<GetLearningPathResult?>(null)
  val state: StateFlow<GetLearningPathResult?> = mutableState

  init {
    // Keep the loaded learning path in sync with save/unsave events posted elsewhere in the app.
    coroutineScope.launch {
      // The event stream is Rx; filtering before asFlow lets only the four handled types reach
      // collect.
      seamstress.listen()
        .filter { it is SavedLearningPathEvent || it is UnsavedLearningPathEvent || it is SaveCourse || it is UnSaveCourse }
        .asFlow()
        .collect { event ->
          when (event) {
            is SavedLearningPathEvent -> {
              val id = event.learningPathId
              // The event only applies when it names the learning path currently loaded; with no
              // Success state, currentId is null and nothing changes.
              val state = mutableState.value as? GetLearningPathResult.Success
              val currentId = state?.learningPath?.id
              if (currentId == id) {
                applySavedState(state, true)
              }
            }
            is UnsavedLearningPathEvent -> {
              val id = event.learningPathId
              val state = mutableState.value as? GetLearningPathResult.Success
              val currentId = state?.learningPath?.id
              if (currentId == id) {
                applySavedState(state, false)
              }
            }
            is SaveCourse -> {
              // Course events carry the sku as a string, parsed here because updateClassSavedState
              // takes an Int.
              val sku = event.sku.toInt()
              val state = mutableState.value as? GetLearningPathResult.Success
              updateClassSavedState(sku, state, true)
            }
            is UnSaveCourse -> {
              val sku = event.sku.toInt()
              val state = mutableState.value as? GetLearningPathResult.Success
              updateClassSavedState(sku, state, false)
            }
          }
        }
    }
  }

  private suspend fun applySavedState(
    state: GetLearningPathResult.Success?,
    isSaved: Boolean
  ) {
    if (state != null) {
      // Saving a learning path is reflected through isEnrolled; copy leaves every other field as
      // it was.
      val learningPath = state.learningPath.copy(isEnrolled = isSaved)
      mutableState.emit(GetLearningPathResult.Success(learningPath))
    }
  }

  private suspend fun updateClassSavedState(
    sku: Int,
    state: GetLearningPathResult.Success?,
    isSaved: Boolean,
  ) {
    if (state != null) {
      val skuStr = sku.toString()
      // Only classes whose sku string equals the given one change, so sku 42 matches a class with
      // sku "42" and every other class keeps its flag. A null state emits nothing.
      val classes =
        state.learningPath.classes.map { learningPathClass ->
          if (learningPathClass.sku == skuStr) {
            learningPathClass.copy(hasSavedClass = isSaved)
          } else {
            learningPathClass
          }
        }

      val newLearningPath = state.learningPath.copy(classes = classes)
      mutableState.emit(GetLearningPathResult.Success(newLearningPath))
    }
  }

  suspend fun getLearningPath(id: String): GetLearningPathResult {
    val result = withContext(dispatcher) { getLearningPathInternal(id) }
    // Set after withContext returns, so an Error replaces any path loaded before.
    mutableState.value = result
    return result
  }

  private suspend fun getLearningPathInternal(id: String): GetLearningPathResult = coroutineScope {
    try {
      val result = learningPathsDatasource.getLearningPath(id).await()
      when (result) {
        is LearningPathsDatasource.GetLearningPathResponse.Success -> {
          // A Success with a null learningPath throws here and is caught below, turning into an
          // Error result.
          GetLearningPathResult.Success(result.learningPath!!)
        }
        is LearningPathsDatasource.GetLearningPathResponse.Error -> {
          GetLearningPathResult.Error(result.throwable)
        }
      }
    } catch (t: Exception) {
      // CancellationException is also an Exception; ensureActive rethrows when this coroutine is
      // cancelled instead of reporting it as a load error.
      ensureActive()
      GetLearningPathResult.Error(
        SSException(
          Level.WARN,
          "Error getting learning path",
          "LearningPathDetailRepository",
          t
        ))
    }
  }

  suspend fun saveClass(sku: Int): Boolean = coroutineScope {
    val beforeState = mutableState.value as? GetLearningPathResult.Success
    // Optimistic update: the class shows as saved before the server answers.
    updateClassSavedState(sku, beforeState, true)
    var success = false
    try {
      // An exception thrown here leaves success false, the same as an Error response.
      val response = classesDataSource.saveUserClass(sku).await()
      when (response) {
        is Classes.SaveUnsaveClassResponse.Success -> {
          success = true
        }
        is Classes.SaveUnsaveClassResponse.Error -> {
          success = false
        }
      }
    } catch (t: Exception) {
      ensureActive()
    }

    // Read again because events may have replaced the state while the request was in flight.
    val afterState = mutableState.value as? GetLearningPathResult.Success

    // On failure the flag is set to false, undoing the optimistic save.
    updateClassSavedState(sku, afterState, success)

    if (success) {
      val event = SaveCourse().apply {
        this.sku = sku.toString()
      }
      // Posted only on success; the init collector also receives it and re-applies the same flag.
      seamstress.post(event)
    }

    success
  }

  suspend fun unsaveClass(sku: Int): Boolean = coroutineScope {
    val beforeState = mutableState.value as? GetLearningPathResult.Success
    updateClassSavedState(sku, beforeState, false)
    var success = false
    try {
      val response = classesDataSource.unsaveUserClass(sku).await()
      when (response) {
        is Classes.SaveUnsaveClassResponse.Success -> {
          success = true
        }
        is Classes.SaveUnsaveClassResponse.Error -> {
          success = false
        }
      }
    } catch (t: Exception) {
      ensureActive()
    }

    val afterState = mutableState.value as? GetLearningPathResult.Success

    // Passing !success means a successful unsave keeps the flag false, while a failure sets it
    // back to true.
    updateClassSavedState(sku, afterState, !success)

    if (success) {
      val event = UnSaveCourse().apply {
        this.sku = sku.toString()
      }
      seamstress.post(event)
    }

    success
  }
}
