/*
 * Builds "Viewed-Certificate-Detail", sending the course id as "class_id". Any of its property
 * values may be null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewedCertificateDetail(courseId: Any?, certUUID: Any?, certID: Any?, owner: Any?, owner_guid: Any?) : MixpanelEvent(
    "Viewed-Certificate-Detail",
    hashMapOf<String, Any?>("class_id" to courseId, "cert_uuid" to certUUID, "cert_id" to certID, "owner" to owner, "owner_guid" to owner_guid)
)
