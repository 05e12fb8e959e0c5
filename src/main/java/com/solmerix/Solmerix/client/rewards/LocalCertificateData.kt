/*
 * Maps a stored key to its certificate kind and builds certificate page links by appending paths
 * to the API base URL.
 */
package com.solmerix.Solmerix.client.rewards

import com.solmerix.skillshareapi.configuration.ApiConfig

enum class LocalCertificateData {
    CompleteClassAndProject;

    val key = "certificate_class_and_project"

    companion object {
        /**
         * Scans every entry and returns null for a key that matches none.
         */
        fun getFromKey(key: String): LocalCertificateData? {
            LocalCertificateData.values().forEach { certificateData ->
                if (certificateData.key == key) return certificateData
            }
            return null
        }

        fun getViewCertNoVia(sku: String): String {
            return "${ApiConfig.getBaseUrl()}certificates/$sku"
        }

        /** The link shared for a certificate when the server gives none. */
        fun defaultShareUrl(certificateId: String): String = getViewCertNoVia(certificateId)

        /**
         * For example, SKU abc with via share yields the base URL followed by
         * certificates/m/abc?via=share. Neither argument is encoded.
         */
        fun getViewCertUrl(sku: String, via: String): String {
            return "${ApiConfig.getBaseUrl()}certificates/m/$sku?via=$via"
        }
    }
}
