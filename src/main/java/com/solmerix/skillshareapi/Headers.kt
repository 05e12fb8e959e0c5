/*
 * Declares Headers, an empty class with no members or behavior.
 */
package com.solmerix.skillshareapi

class Headers
