package com.solmerix.Solmerix.util.analytics.eventtracker

/**
 * Role: Collects and forwards events to our API implementation
 */
interface EventTracker
