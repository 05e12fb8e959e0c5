package com.solmerix.Solmerix.core_library.event

import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

/**
 * Posted on the event bus when fetching the client config failed.
 */
class ClientConfigFailedEvent(override var data: Unit = Unit) : Seamstress.Event<Unit>
