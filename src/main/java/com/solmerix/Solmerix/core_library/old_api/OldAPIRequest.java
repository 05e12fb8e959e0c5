package com.solmerix.Solmerix.core_library.old_api;

/**
 * Base class for API calls.
 */
public class OldAPIRequest extends Thread {
}
