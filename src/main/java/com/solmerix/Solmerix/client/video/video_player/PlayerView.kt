/*
 * An interface with no members, so implementing it adds no methods.
 */
package com.solmerix.Solmerix.client.video.video_player

interface PlayerView
