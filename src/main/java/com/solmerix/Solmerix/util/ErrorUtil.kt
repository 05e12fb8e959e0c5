/*
 * Empty class with no members, constructor arguments or body.
 */
package com.solmerix.Solmerix.util

class ErrorUtil
