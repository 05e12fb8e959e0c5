package com.solmerix.skillshareapi.configuration

/**
 * Declares no members, so any class can implement it without adding methods.
 */
interface ApiConfigurationDataSource
