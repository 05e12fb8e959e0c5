/*
 * Saves or unsaves a class by sku through the Classes data source, suspending on the IO dispatcher
 * while its Rx result is awaited. Each call maps the data source's Success or Error into the
 * nested SaveUnsaveClassResponse, and an Exception thrown by the request becomes Error instead of
 * escaping to the caller.
 */
package com.solmerix.Solmerix.feature.classes

import com.solmerix.skillshareapi.graphql.Classes
import com.solmerix.skillshareapi.graphql.ClassesDataSource
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class SaveableClassRepository {
    private val dataSource: ClassesDataSource = Classes()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The return type is inferred from the when branches and the catch block, all of which yield
     * SaveUnsaveClassResponse.
     */
    suspend fun saveClass(sku: Int) = withContext(dispatcher) {
        try {
            val result = dataSource.saveUserClass(sku).await()
            when (result) {
                is Classes.SaveUnsaveClassResponse.Success -> SaveUnsaveClassResponse.Success
                is Classes.SaveUnsaveClassResponse.Error -> SaveUnsaveClassResponse.Error(result.throwable)
            }
        } catch (exception: Exception) {
            // The catch also traps CancellationException, so ensureActive rethrows when this
            // coroutine was cancelled rather than reporting cancellation as a failed save.
            ensureActive()
            SSException(Level.WARN, "Error saving class", SaveUnsaveClassResponse::class.java.simpleName, exception)
            SaveUnsaveClassResponse.Error()
        }
    }

    suspend fun unsaveClass(sku: Int) = withContext(dispatcher) {
        try {
            val result = dataSource.unsaveUserClass(sku).await()
            when (result) {
                is Classes.SaveUnsaveClassResponse.Success -> SaveUnsaveClassResponse.Success
                is Classes.SaveUnsaveClassResponse.Error -> SaveUnsaveClassResponse.Error(result.throwable)
            }
        } catch (exception: Exception) {
            ensureActive()
            SSException(Level.WARN, "Error unsaving class", "SaveableClassRepository", exception)
            SaveUnsaveClassResponse.Error()
        }
    }

    /**
     * Success is a single shared object, while each failure creates a new Error instance.
     */
    sealed class SaveUnsaveClassResponse {
        object Success : SaveUnsaveClassResponse()
        class Error : SaveUnsaveClassResponse {
            constructor(exception: SSException) : super()
            constructor() : super()
        }
    }
}
