package com.solmerix.skillshareapi.graphql.rewards

import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.type.BadgesByUserIdInput
import com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput

/**
 * Each Rewards takes its client from SolmerixApollo.getInstance() when it is constructed.
 */
class Rewards {
    val apollo: SolmerixApollo = SolmerixApollo.getInstance()

    /** The user's badges and certificates in one request (the rewards dashboard). */
    fun certsAndBadgesByUserId(userGlobalId: String) =
        apollo.query(
            CertsAndBadgesQuery(
                badgeInput = BadgesByUserIdInput(userId = userGlobalId),
                certInput = CertificatesByUserIdInput(userId = userGlobalId)
            )
        ).singleOrError()

    /** The certificate's short share links, one per social network and a generic one. */
    fun certShortUrl(certificateId: String) =
        apollo.query(GetCertificateShortURLQuery(certificateId)).singleOrError()
}
