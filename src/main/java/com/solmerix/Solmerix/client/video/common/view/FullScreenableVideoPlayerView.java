/*
 * Marker type for player views that can go full screen; it adds no methods.
 */
package com.solmerix.Solmerix.client.video.common.view;

public interface FullScreenableVideoPlayerView extends VideoPlayerView {
}
