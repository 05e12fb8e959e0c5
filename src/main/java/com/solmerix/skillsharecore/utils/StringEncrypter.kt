/*
 * Declares StringEncrypter, a class with no members or state.
 */
package com.solmerix.skillsharecore.utils

class StringEncrypter {
}
