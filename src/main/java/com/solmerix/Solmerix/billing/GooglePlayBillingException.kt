/*
 * Billing-tagged form of the app's exception type, defaulting to WARN level with a new Throwable
 * as cause.
 */
package com.solmerix.Solmerix.billing

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.exception.SSException

class GooglePlayBillingException(
        message: String,
        cause: Throwable = Throwable(),
        level: Level = Level.WARN
) : SSException(level, message, "Billing", cause)
