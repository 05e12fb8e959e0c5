/*
 * Binds the video metadata Service interface to the shared Api base.
 */
package com.solmerix.skillshareapi.api.services.video_metadata

import com.solmerix.skillshareapi.api.Api

class VideoUrlApi(serviceClass: Class<Service>) : Api<Service>(serviceClass) {
}
