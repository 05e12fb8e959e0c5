/*
 * Wraps an SSLogger in a class with no behaviour of its own.
 */
package com.solmerix.Solmerix.client.video.video_player

import com.solmerix.skillsharecore.logging.SSLogger

class PlayerLogger(val logger: SSLogger)
