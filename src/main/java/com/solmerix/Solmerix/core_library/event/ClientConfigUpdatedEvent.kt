package com.solmerix.Solmerix.core_library.event

import com.solmerix.skillshareapi.stitch.seamstress.Seamstress

/**
 * Posted on the event bus once the client config has been fetched and stored.
 */
class ClientConfigUpdatedEvent(override var data: Unit = Unit) : Seamstress.Event<Unit>
