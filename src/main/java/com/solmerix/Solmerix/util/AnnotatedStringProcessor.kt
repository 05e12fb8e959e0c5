/*
 * Empty class whose only member is an empty companion object.
 */
package com.solmerix.Solmerix.util

class AnnotatedStringProcessor {
    companion object
}
