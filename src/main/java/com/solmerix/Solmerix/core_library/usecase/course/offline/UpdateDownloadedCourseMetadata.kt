package com.solmerix.Solmerix.core_library.usecase.course.offline

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase

/** The database where a downloaded class's stored copy is updated (GetCourseForUser). */
class UpdateDownloadedCourseMetadata @JvmOverloads constructor(
    @JvmField val database: SolmerixDatabase = SolmerixDatabase.getInstance(Solmerix.getContext())
)
