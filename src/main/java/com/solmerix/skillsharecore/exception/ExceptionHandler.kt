package com.solmerix.skillsharecore.exception

interface ExceptionHandler {
    /**
     * The tag value defaults to the literal string "null", not a null reference.
     */
    fun addTagToNextException(tag: String, value: String = "null")
    fun addExtraToNextException(key: String, message: String?)
    fun logException(throwable: Throwable, level: Level = Level.ERROR)

    enum class Level {
        WARNING, DEBUG, INFO, ERROR
    }
}
