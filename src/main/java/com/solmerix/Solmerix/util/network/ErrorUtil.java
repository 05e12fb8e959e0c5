/*
 * Strips the leading "HTTP <code> " from Retrofit HTTP error messages so only the reason text
 * remains.
 */
package com.solmerix.Solmerix.util.network;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorUtil {

  public static String getSanitizedHttpErrorMessage(Throwable throwable) {
    String errorMessage = throwable.getMessage();
    if (throwable instanceof HttpException) {
      String code = "HTTP " + ((HttpException) throwable).code() + " ";
      // For code 404 the prefix "HTTP 404 " is 9 characters, so "HTTP 404 Not Found" becomes "Not
      // Found"; any other throwable keeps its message, which may be null.
      errorMessage = errorMessage.substring(code.length());
    }
    return errorMessage;
  }
}
