package com.solmerix.skillsharecore.exception;

/**
 * Reports exceptions to the crash reporters. A Java interface so that both the older
 * (logException(t), tagNextException) and newer (logException(t, level), addTagToNextException)
 * forms can be called and implemented from Java and Kotlin.
 */
public interface ExceptionHandler {

    enum Level {
        WARNING, DEBUG, INFO, ERROR
    }

    /** Implementers override this or {@link #tagNextException(String, String)}. */
    default void addTagToNextException(String tag, String value) {
        tagNextException(tag, value);
    }

    default void addTagToNextException(String tag) {
        addTagToNextException(tag, "null");
    }

    default void tagNextException(String tag, String value) {
        addTagToNextException(tag, value == null ? "null" : value);
    }

    default void addExtraToNextException(String key, String message) {
    }

    /** Implementers override this or {@link #logException(Throwable)}. */
    default void logException(Throwable throwable, Level level) {
        logException(throwable);
    }

    default void logException(Throwable throwable) {
        logException(throwable, Level.ERROR);
    }
}
