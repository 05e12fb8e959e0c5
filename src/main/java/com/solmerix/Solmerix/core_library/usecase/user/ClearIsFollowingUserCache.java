package com.solmerix.Solmerix.core_library.usecase.user;

/**
 * Declares no fields or methods, so it carries no state or behaviour.
 */
public class ClearIsFollowingUserCache {
}
