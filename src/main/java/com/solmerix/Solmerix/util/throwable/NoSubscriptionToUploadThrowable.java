package com.solmerix.Solmerix.util.throwable;

/**
 * A retry found no saved receipt to upload (or no network to upload it with).
 */
public class NoSubscriptionToUploadThrowable extends Throwable {
}
