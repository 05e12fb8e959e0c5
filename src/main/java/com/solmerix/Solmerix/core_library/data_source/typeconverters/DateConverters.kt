package com.solmerix.Solmerix.core_library.data_source.typeconverters

import com.solmerix.skillsharecore.utils.time.TimeUtil

object DateConverters {
    /**
     * One TimeUtil is created on first use of this object and then shared by every caller.
     */
    val timeUtil = TimeUtil()
}
