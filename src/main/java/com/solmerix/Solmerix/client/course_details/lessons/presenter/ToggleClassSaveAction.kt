/*
 * Saves or unsaves a class through ToggleClassSaveStateUseCase and returns the use case's Boolean
 * result.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.feature.classes.ToggleClassSaveStateUseCase

internal suspend fun toggleClassSave(isSaved: Boolean, classId: Int): Boolean =
    ToggleClassSaveStateUseCase().run {
        // isSaved true selects Save and false selects Unsave; the class id travels as the
        // operation's sku.
        when (val operation = if (isSaved) {
            ToggleClassSaveStateUseCase.Operation.Save(classId)
        } else {
            ToggleClassSaveStateUseCase.Operation.Unsave(classId)
        }) {
            is ToggleClassSaveStateUseCase.Operation.Save -> saveClass(operation.sku)
            is ToggleClassSaveStateUseCase.Operation.Unsave -> unsaveClass(operation.sku)
        }
    }
