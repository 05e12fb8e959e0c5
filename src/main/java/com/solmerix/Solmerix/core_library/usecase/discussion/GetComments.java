/*
 * Declares a class that has no fields or methods of its own.
 */
package com.solmerix.Solmerix.core_library.usecase.discussion;

public class GetComments {
}
