/*
 * Holds one certificate plus click and share callbacks that default to doing nothing.
 */
package com.solmerix.Solmerix.client.rewards

data class CertificateCardState(
    val certificate: RewardsDashboardDatasource.Certificate,
    val clickListener: () -> Unit = {},
    val shareListener: () -> Unit = {},
)
