package com.solmerix.skillsharecore

import com.solmerix.skillsharecore.exception.ExceptionHandler
import com.solmerix.skillsharecore.exception.UninitializedExceptionHandler

/**
 * Once initialized via [Core.init], the singleton is ready to be used with its available strategy (i.e. delegate).
 */
object Core {
    /**
     * Defaults to a handler that throws on every call, so any use before init fails.
     */
    var exceptionHandler: ExceptionHandler = UninitializedExceptionHandler()
        private set

    /**
     * Each call replaces the handler.
     */
    fun init(exceptionHandler: ExceptionHandler) {
        this.exceptionHandler = exceptionHandler
    }
}
