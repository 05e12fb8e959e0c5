/*
 * Video remote for cast playback; it adds nothing to VideoRemote's control methods.
 */
package com.solmerix.Solmerix.client.video.cast.view;

import com.solmerix.Solmerix.client.video.common.view.VideoRemote;

public interface CastVideoRemote extends VideoRemote {
}
