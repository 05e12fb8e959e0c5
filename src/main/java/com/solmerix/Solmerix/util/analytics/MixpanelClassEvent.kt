package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

/**
 * Mixpanel events where course is relevant
 */
abstract class MixpanelClassEvent(val course: Course?) : MixpanelEvent()
