/*
 * Empty class; it declares no members and has no body.
 */
package com.solmerix.Solmerix.util

class NumberUtil
