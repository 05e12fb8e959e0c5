/*
 * Toggles a class's saved state optimistically. A SaveCourse or UnSaveCourse event is posted
 * through BaseSeamstress before the repository request runs. If the repository reports Error, the
 * opposite event is posted. The Boolean result is true only for Success, so it matches the last
 * event posted.
 */
package com.solmerix.Solmerix.feature.classes

import com.solmerix.Solmerix.core_library.usecase.course.saved.SaveCourse
import com.solmerix.Solmerix.core_library.usecase.course.saved.UnSaveCourse
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

class ToggleClassSaveStateUseCase {
    private val repository: SaveableClassRepository = SaveableClassRepository()
    private val seamstress: Seamstress = BaseSeamstress

    // Posts the new state right away and reverts it if the request fails.
    suspend fun saveClass(sku: Int): Boolean {
        // The Int sku is posted as its decimal string, so sku 42 becomes "42".
        SaveCourse().apply { this.sku = "$sku" }.also(seamstress::post)
        return when (repository.saveClass(sku)) {
            is SaveableClassRepository.SaveUnsaveClassResponse.Success -> true
            is SaveableClassRepository.SaveUnsaveClassResponse.Error -> false
        }.also {
            // On failure, this compensating UnSaveCourse carries the same sku and undoes the
            // earlier SaveCourse for listeners.
            if (!it) UnSaveCourse().apply { this.sku = "$sku" }.also(seamstress::post)
        }
    }

    // Posts the new state right away and reverts it if the request fails.
    suspend fun unsaveClass(sku: Int): Boolean {
        UnSaveCourse().apply { this.sku = "$sku" }.also(seamstress::post)
        return when (repository.unsaveClass(sku)) {
            is SaveableClassRepository.SaveUnsaveClassResponse.Success -> true
            is SaveableClassRepository.SaveUnsaveClassResponse.Error -> false
        }.also {
            if (!it) SaveCourse().apply { this.sku = "$sku" }.also(seamstress::post)
        }
    }

    sealed class Operation(val sku: Int) {
        class Save(sku: Int) : Operation(sku)
        class Unsave(sku: Int) : Operation(sku)
    }
}
