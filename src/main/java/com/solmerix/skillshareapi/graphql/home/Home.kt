/*
 * Wraps the home-screen GraphQL calls made through one shared SolmerixApollo client. The two
 * content-section methods build paged queries and hand back the client's raw Observable of Apollo
 * responses. userStats runs a stats query, converts the generated response types into the plain
 * data classes declared here through mapUserStatsData, and folds the stream into a Single of
 * UserStatsResponse. Any failure on that path becomes an Error value rather than an error signal.
 */
package com.solmerix.skillshareapi.graphql.home

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.home.HomeUserStatsQuery.Data.BadgesByUserId.Edge.Node.Companion.asLifetimeBadge
import com.solmerix.skillshareapi.graphql.home.HomeUserStatsQuery.Data.NextReward.Companion.asBadgeNextReward
import com.solmerix.skillshareapi.graphql.home.HomeUserStatsQuery.Data.NextReward.Companion.asClassProjectCertificateNextReward
import com.solmerix.skillshareapi.graphql.home.HomeUserStatsQuery.Data.NextReward.Companion.asMilestoneBadgeNextReward
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType
import com.solmerix.skillsharecore.exception.SSException
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every query goes through client, which defaults to the SolmerixApollo singleton; pass another
 * instance to route the calls elsewhere.
 */
class Home(
    val client : SolmerixApollo =  SolmerixApollo.getInstance()
) {
    class Graphic(
        val type: GraphicType,
        val url: String
    ) {
        /**
         * Mirrors only three BadgeGraphicType values; graphics of any other type are dropped
         * during mapping instead of being given a type here.
         */
        enum class GraphicType {
            ANIMATION, COMPLETED_IMAGE, INCOMPLETE_IMAGE
        }
    }

    /**
     * status holds the generated enum's toString text, so callers compare strings rather than enum
     * values.
     */
    class LifetimeBadgeData(
        val id: String,
        val status: String,
        val key: String,
        val title: String,
        val description: String,
        val count: Int,
        val graphics: List<Graphic>
    )

    class CertificateData(
        val id: String,
        val key: String,
        val imageURL: String
    )

    /**
     * graphic is non-null, so a reward whose graphic type falls outside Graphic.GraphicType can
     * never be built and is reported as no next reward.
     */
    class NextRewardData(
        val key: String,
        val graphic: Graphic,
        val type: NextRewardType
    ) {
        /**
         * Badge carries no extra fields; the two data-class variants hold what only their reward
         * kind supplies.
         */
        sealed class NextRewardType {
            object Badge : NextRewardType()
            data class MilestoneBadge(
                val progress: Progress,
                val title: String
            ) : NextRewardType()
            /**
             * classSku is an Int parsed from the query's sku value; rewards whose sku doesn't
             * parse are dropped in mapUserStatsData.
             */
            data class ClassProjectCertificate(
                val classSku: Int,
                val classId: String,
                val classTitle: String,
                val teacherName: String
            ) : NextRewardType()
        }

        class Progress(
            val completed: Int,
            val total: Int
        )
    }

    /**
     * Missing edges give empty lists rather than null; totalMinutesWatched is null when the
     * viewer's user or its statistics are absent.
     */
    class UserStatsData(
        val totalMinutesWatched: Int?,
        val lifetimeBadges: List<LifetimeBadgeData>,
        val certificates: List<CertificateData>,
        val nextReward: NextRewardData?
    )

    /**
     * Lets callers branch on success or failure without an Rx error path; Error wraps whatever
     * SSException.from makes of the thrown cause.
     */
    sealed class UserStatsResponse {
        data class Success(val data: UserStatsData) : UserStatsResponse()
        data class Error(val error: SSException) : UserStatsResponse()
    }
    /**
     * Page size is fixed at 15; endCursor is wrapped in Optional.present even when null, so the
     * variable is always sent rather than omitted.
     */
    fun contentSection(rowId : String, endCursor: String?): Observable<ApolloResponse<ContentSectionQuery.Data>> =
        ContentSectionQuery(Optional.present(rowId), Optional.present(15), Optional.present(endCursor))
            .let { query ->
                client.queryRx(query)
            }

    /**
     * Both arguments are fixed at 15, and the result is passed through unmapped.
     */
    fun contentSections(): Observable<ApolloResponse<HomeContentSectionQuery.Data>> =
        HomeContentSectionQuery(Optional.present(15), Optional.present(15))
            .let { query ->
                client.queryRx(query)
            }

    /**
     * dataAssertNoErrors throws when the response has GraphQL errors or no data. singleOrError
     * then fails if the stream emits zero items or more than one. onErrorReturn turns all of
     * these, and any mapping exception, into UserStatsResponse.Error, so the Single never errors.
     */
    fun userStats(userId: String): Single<UserStatsResponse> =
        HomeUserStatsQuery(userId)
            .let { query -> client.queryRx(query) }
            .map { mapUserStatsData(it.dataAssertNoErrors) }
            .map<UserStatsResponse> { UserStatsResponse.Success(it) }
            .singleOrError()
            .onErrorReturn { UserStatsResponse.Error(SSException.from(it)) }

    /**
     * Pure conversion with no I/O; every nullable branch in the generated data is collapsed to
     * null or an empty list here.
     */
    private fun mapUserStatsData(data: HomeUserStatsQuery.Data) : UserStatsData =
        UserStatsData(
            totalMinutesWatched = data.queryViewer.user?.statistics?.totalMinutesWatched,
            certificates = data.certificatesByUserId.edges
                ?.mapNotNull { it?.node }
                ?.map {
                    CertificateData(
                        id = it.id,
                        key = it.key,
                        imageURL = it.imageUrl.toString()
                    )
                } ?: emptyList(),
            lifetimeBadges = data.badgesByUserId.edges
                ?.mapNotNull { it?.node }
                ?.mapNotNull { node ->
                    node.asLifetimeBadge()?.let {
                        LifetimeBadgeData(
                            id = it.id,
                            status = it.status.toString(),
                            key = it.key,
                            title = it.title,
                            description = it.description,
                            count = it.count,
                            graphics = it.graphics
                                .mapNotNull { graphic ->
                                    val type =  when (graphic.type) {
                                        BadgeGraphicType.ANIMATION -> Graphic.GraphicType.ANIMATION
                                        BadgeGraphicType.COMPLETED_IMAGE -> Graphic.GraphicType.COMPLETED_IMAGE
                                        BadgeGraphicType.INCOMPLETE_IMAGE -> Graphic.GraphicType.INCOMPLETE_IMAGE
                                        else -> return@mapNotNull null
                                    }

                                    Graphic(
                                        type = type,
                                        url = graphic.url.toString()
                                    )
                                }
                        )
                    }
                } ?: emptyList(),
            nextReward = when(val reward = data.nextReward){
                null -> null
                else -> {
                    // All three casts run up front, but the if/else chain checks them in order:
                    // badge, then milestone, then certificate.
                    val badgeReward = reward.asBadgeNextReward()
                    val milestoneReward = reward.asMilestoneBadgeNextReward()
                    val certificateReward = reward.asClassProjectCertificateNextReward()

                    // Only the first matching reward kind is mapped; an unknown graphic type yields no reward
                    val rewardType = if (badgeReward != null) badgeReward.let {
                        val graphic = it.graphic
                        val graphicType = when (graphic.type) {
                            BadgeGraphicType.ANIMATION -> Graphic(
                                Graphic.GraphicType.ANIMATION,
                                graphic.url.toString()
                            )
                            BadgeGraphicType.COMPLETED_IMAGE -> Graphic(Graphic.GraphicType.COMPLETED_IMAGE, graphic.url.toString())
                            BadgeGraphicType.INCOMPLETE_IMAGE -> Graphic(
                                Graphic.GraphicType.INCOMPLETE_IMAGE,
                                graphic.url.toString()
                            )
                            else -> return@let null
                        }

                        NextRewardData(
                            key = it.key,
                            graphic = graphicType,
                            type = NextRewardData.NextRewardType.Badge
                        )
                    } else if (milestoneReward != null) milestoneReward.let {
                        val graphic = it.graphic
                        val graphicType = when (graphic.type) {
                            BadgeGraphicType.ANIMATION -> Graphic(
                                Graphic.GraphicType.ANIMATION,
                                graphic.url.toString()
                            )
                            BadgeGraphicType.COMPLETED_IMAGE -> Graphic(Graphic.GraphicType.COMPLETED_IMAGE, graphic.url.toString())
                            BadgeGraphicType.INCOMPLETE_IMAGE -> Graphic(
                                Graphic.GraphicType.INCOMPLETE_IMAGE,
                                graphic.url.toString()
                            )
                            else -> return@let null
                        }

                        // Progress is copied as given; nothing checks that completed is at most
                        // total.
                        NextRewardData(
                            key = it.key,
                            graphic = graphicType,
                            type = NextRewardData.NextRewardType.MilestoneBadge(
                                progress = NextRewardData.Progress(
                                    completed = it.progress.completed,
                                    total = it.progress.total
                                ),
                                title = it.title
                            )
                        )
                    } else certificateReward?.let {
                        val graphic = it.graphic
                        val graphicType = when (graphic.type) {
                            BadgeGraphicType.ANIMATION -> Graphic(
                                Graphic.GraphicType.ANIMATION,
                                graphic.url.toString()
                            )
                            BadgeGraphicType.COMPLETED_IMAGE -> Graphic(Graphic.GraphicType.COMPLETED_IMAGE, graphic.url.toString())
                            BadgeGraphicType.INCOMPLETE_IMAGE -> Graphic(
                                Graphic.GraphicType.INCOMPLETE_IMAGE,
                                graphic.url.toString()
                            )
                            else -> return@let null
                        }

                        // The sku must parse as an Int: "123" gives 123, while "12a" or
                        // "3000000000" (above Int.MAX_VALUE) throws and the reward becomes null.
                        val classSku = try {
                            it.`class`.sku.toInt()
                        } catch (e: NumberFormatException) {
                            return@let null
                        }

                        NextRewardData(
                            key = it.key,
                            graphic = graphicType,
                            type = NextRewardData.NextRewardType.ClassProjectCertificate(
                                classSku = classSku,
                                classId = it.`class`.id,
                                classTitle = it.`class`.title,
                                teacherName = it.`class`.teacher.name
                            )
                        )
                    }

                    // Both branches return rewardType unchanged, so null still means no next
                    // reward.
                    when(rewardType) {
                        null -> null
                        else -> rewardType
                    }
                }
            }
        )
}
