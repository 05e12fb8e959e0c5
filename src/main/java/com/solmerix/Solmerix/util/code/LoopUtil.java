/*
 * Declares an empty class with no fields or methods.
 */
package com.solmerix.Solmerix.util.code;

public class LoopUtil {
}
