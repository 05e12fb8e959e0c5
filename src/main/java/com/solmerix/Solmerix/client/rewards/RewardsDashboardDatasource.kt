/*
 * Turns the rewards API's responses into the app's own badge and certificate models. load makes
 * one certsAndBadgesByUserId call and, in a single map over the returned Single, sorts each badge
 * node into the lifetime, milestone or community list and each certificate node into a
 * Certificate, giving one RewardsData. loadShareUrl maps a certificate's short-link response into
 * a ShareUrlResponse. A badge's CTA texts and deeplinks come from Reward by its key, and
 * BaseBadgeData later picks the complete or incomplete variant by status. Apart from the two
 * constructor collaborators, nothing is held between calls.
 */
package com.solmerix.Solmerix.client.rewards

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.graphql.rewards.CertsAndBadgesQuery
import com.solmerix.skillshareapi.graphql.rewards.Rewards
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import io.reactivex.Single
import java.util.Date
import com.solmerix.skillshareapi.graphql.type.BadgeStatus as JsonBadgeStatus

/**
 * Both collaborators have defaults, so the class can be built with no arguments, and passing a
 * Rewards replaces the API that both load methods read from.
 */
class RewardsDashboardDatasource(
    val rewardsApi: Rewards = Rewards(),
    val buildConfig: BuildConfiguration = Solmerix.getBuildConfiguration()
) {
    /**
     * Nothing is fetched until the Single is subscribed; a null data block or edge list is skipped
     * by the safe calls, giving empty lists rather than an error, while errors from
     * certsAndBadgesByUserId pass through unchanged.
     */
    fun load(userGlobalId: String): Single<RewardsData> {
        return rewardsApi.certsAndBadgesByUserId(userGlobalId)
            .map {
                // These lists are filled in one pass, in the order the edges arrive, and live only
                // for this one mapping.
                val lifetimeBadges = mutableListOf<Badge.Lifetime>()
                val milestoneBadges = mutableListOf<Badge.Milestone>()
                val communityBadges = mutableListOf<Badge.Community>()

                // the key of each badge selects its reward texts and deeplinks; badges without a known reward are skipped
                it.data?.badgesByUserId?.edges?.forEach edges@ { edge ->
                    val badgeNode = edge?.node ?: return@edges
                    // The key is used both to look up the Reward and as the key stored in the
                    // badge's base data.
                    val key = badgeNode.key

                    val status = toBadgeStatus(badgeNode.status)
                    // A null Reward drops the whole badge, including its graphics and any
                    // lifetime, milestone or community data.
                    val reward = Reward.getFromKey(key)

                    if (reward != null) {
                        val graphics = badgeNode.graphics
                        // Only the first graphic of each type is used, and a missing one stays
                        // null. Each search filters to a type that toGraphic handles, so its
                        // throwing branch is never reached from here.
                        val incompleteGraphic = graphics.firstOrNull { it.type === BadgeGraphicType.INCOMPLETE_IMAGE }
                            ?.let { graphic -> graphic.toGraphic(graphic.url.toString()) }
                        val completeGraphic = graphics.firstOrNull { it.type === BadgeGraphicType.COMPLETED_IMAGE }
                            ?.let { graphic -> graphic.toGraphic(graphic.url.toString()) }
                        val animation = graphics.firstOrNull { it.type === BadgeGraphicType.ANIMATION }
                            ?.let { graphic -> graphic.toGraphic(graphic.url.toString()) }

                        // get the base values first
                        val baseData = BaseBadgeData(
                            id = badgeNode.id,
                            title = badgeNode.title,
                            key = key,
                            description = badgeNode.description,
                            status = status,
                            incompleteGraphic = incompleteGraphic,
                            completeGraphic = completeGraphic,
                            animation = animation,
                            incompleteCtaText = reward.incompleteText,
                            completeCtaText = reward.completeText,
                            incompleteCtaDeeplink = reward.incompleteDeeplink,
                            completeCtaDeeplink = reward.completeDeeplink
                        )

                        // then build data specific object
                        CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node.asLifetimeBadge(badgeNode)?.let {
                            // The three casts are tried independently, so a node is added to every
                            // list whose cast succeeds, and all of those entries share the same
                            // baseData.
                            lifetimeBadges.add(
                                Badge.Lifetime(
                                    baseBadgeData = baseData,
                                    count = it.count
                                )
                            )
                        }

                        // Missing progress gives zeros: with progress null, both maxProgress and
                        // completedProgress are 0.
                        CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node.asMilestoneBadge(badgeNode)?.let {
                            milestoneBadges.add(
                                Badge.Milestone(
                                    baseBadgeData = baseData,
                                    completedAt = it.completedAt,
                                    maxProgress = it.progress?.total ?: 0,
                                    completedProgress = it.progress?.completed ?: 0
                                )
                            )
                        }

                        CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node.asCommunityBadge(badgeNode)?.let {
                            communityBadges.add(
                                Badge.Community(
                                    baseBadgeData = baseData,
                                    completedAt = it.completedAt
                                )
                            )
                        }
                    }
                }

                // Only nodes that cast to the complete class-and-project certificate are kept;
                // null nodes and other certificate kinds are skipped.
                val certificates = mutableListOf<Certificate>()
                it.data?.certificatesByUserId?.edges?.forEach edges@{ edge ->
                    CertsAndBadgesQuery.Data.CertificatesByUserId.Edge.Node.asCompleteClassAndProjectCertificate(edge?.node ?: return@edges)?.let {
                        // A missing class gives an empty title, teacherName and sourceId, and
                        // dateMillis takes the time value of issuedAt.
                        certificates.add(
                            Certificate(
                                id = it.id,
                                key = it.key,
                                recipientId = it.recipient.id,
                                sku = it.sku,
                                imageUri = it.imageUrl.toString(),
                                title = it.`class`?.title ?: "",
                                teacherName = it.`class`?.teacher?.name ?: "",
                                dateMillis = it.issuedAt.time,
                                sourceId = it.`class`?.id ?: ""
                            )
                        )
                    }
                }

                // This is built once, after both loops have run, and becomes the Single's value.
                RewardsData(
                    certificates = certificates,
                    lifetimeBadges = lifetimeBadges,
                    milestoneBadges = milestoneBadges,
                    communityBadges = communityBadges
                )
            }
    }

    /**
     * success is set to true on every mapped response, and a failing certShortUrl call reaches the
     * caller as an error from the Single instead. Each platform URL can be null independently of
     * the others.
     */
    fun loadShareUrl(certificateId: String): Single<ShareUrlResponse> =
        rewardsApi.certShortUrl(certificateId).map {
            val facebookUri = it.data?.facebook?.url?.toString()
            val linkedInUri = it.data?.linkedin?.url?.toString()
            val twitterUri = it.data?.twitter?.url?.toString()
            val genericUri = it.data?.generic?.url?.toString()

            ShareUrlResponse(
                success = true,
                facebook = facebookUri,
                linkedIn = linkedInUri,
                twitter = twitterUri,
                generic = genericUri
            )
        }

    /**
     * The URL comes from the argument rather than from this graphic, and any type other than the
     * three listed throws. Inside a Single's map, that throw would fail the stream.
     */
    fun CertsAndBadgesQuery.Data.BadgesByUserId.Edge.Node.Graphic.toGraphic(url: String): Graphic {
        return when (this.type) {
            BadgeGraphicType.ANIMATION -> Graphic.LottieAnimation(url)
            BadgeGraphicType.COMPLETED_IMAGE,
            BadgeGraphicType.INCOMPLETE_IMAGE -> Graphic.Image(url)
            else -> throw Throwable("Error parsing Reward GraphicType: Unexpected type received")
        }
    }

    /**
     * Any other value of the generated status enum falls back to INCOMPLETE.
     */
    private fun toBadgeStatus(status: JsonBadgeStatus): BadgeStatus = when (status) {
        JsonBadgeStatus.COMPLETE -> BadgeStatus.COMPLETE
        JsonBadgeStatus.INCOMPLETE -> BadgeStatus.INCOMPLETE
        JsonBadgeStatus.IN_PROGRESS -> BadgeStatus.IN_PROGRESS
        else -> BadgeStatus.INCOMPLETE
    }

    /**
     * Each subtype carries the shared BaseBadgeData plus the fields its own kind needs.
     */
    sealed class Badge(val baseBadgeData: BaseBadgeData) {
        class Lifetime(
            baseBadgeData: BaseBadgeData,
            val count: Int
        ) : Badge(baseBadgeData)

        class Milestone(
            baseBadgeData: BaseBadgeData,
            val completedAt: Date?,
            val maxProgress: Int,
            val completedProgress: Int
        ) : Badge(baseBadgeData)

        class Community(
            baseBadgeData: BaseBadgeData,
            val completedAt: Date?
        ) : Badge(baseBadgeData)
    }

    /**
     * This holds both the complete and incomplete CTA texts, links and graphics, and the resolve
     * methods pick one pair by status.
     */
    data class BaseBadgeData(
        val id: String,
        val title: String,
        val key: String,
        val description: String,
        val status: BadgeStatus,
        val incompleteGraphic: Graphic?,
        val completeGraphic: Graphic?,
        val animation: Graphic?,
        val incompleteCtaText: Reward.RewardActionString,
        val completeCtaText: Reward.RewardActionString,
        val incompleteCtaDeeplink: Reward.RewardActionLink,
        val completeCtaDeeplink: Reward.RewardActionLink
    ) {
        /**
         * Only COMPLETE selects the complete link; IN_PROGRESS and INCOMPLETE both get the
         * incomplete one.
         */
        fun resolveCtaLink(): Reward.RewardActionLink = when (status) {
            BadgeStatus.COMPLETE -> completeCtaDeeplink
            else -> incompleteCtaDeeplink
        }

        fun resolveCtaText(): Reward.RewardActionString = when (status) {
            BadgeStatus.COMPLETE -> completeCtaText
            else -> incompleteCtaText
        }

        /**
         * The animation is never chosen here. For example, an IN_PROGRESS badge whose
         * incompleteGraphic is null resolves to an empty string.
         */
        fun resolveGraphicUri() = when (status) {
            BadgeStatus.COMPLETE -> completeGraphic?.uri
            else -> incompleteGraphic?.uri
        } ?: ""
    }

    /**
     * imageUri is typed Any, although load always stores the String form of imageUrl.
     */
    data class Certificate(
        val id: String,
        val key: String,
        val recipientId: String,
        val sku: String,
        val imageUri: Any,
        val title: String,
        val teacherName: String,
        val dateMillis: Long,
        val sourceId: String
    )

    /**
     * Each list keeps the order of the API's edges.
     */
    data class RewardsData(
        val certificates: List<Certificate>,
        val lifetimeBadges: List<Badge.Lifetime>,
        val milestoneBadges: List<Badge.Milestone>,
        val communityBadges: List<Badge.Community>
    )

    /**
     * uri is the URL string passed to toGraphic, and the subclass records whether it names a still
     * image or a Lottie animation.
     */
    sealed class Graphic(val uri: String) {
        class Image(uri: String) : Graphic(uri)
        class LottieAnimation(uri: String) : Graphic(uri)
    }

    /**
     * This is the app-side status; toBadgeStatus maps the API's values onto it, with INCOMPLETE as
     * the fallback.
     */
    enum class BadgeStatus {
        COMPLETE,
        INCOMPLETE,
        IN_PROGRESS
    }

    /**
     * Every platform URL defaults to null, so a ShareUrlResponse can be built without any URLs.
     */
    data class ShareUrlResponse(
        val success: Boolean,
        val facebook: String? = null,
        val linkedIn: String? = null,
        val twitter: String? = null,
        val generic: String? = null
    )
}
