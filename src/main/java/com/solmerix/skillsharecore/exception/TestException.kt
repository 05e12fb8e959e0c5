package com.solmerix.skillsharecore.exception

import com.solmerix.skillsharecore.Level

/**
 * An exception used for testing.
 */
class TestException : SSException(Level.VERBOSE, "Test", "Test")
