/*
 * Contract for logging throwables and for tagging the next exception with a key and a value.
 */
package com.solmerix.skillsharecore.exception;

public interface IExceptionHandler {
    void tagNextException(String tag, String value);

    void logException(Throwable throwable);
}
