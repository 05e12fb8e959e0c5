package com.solmerix.skillshareapi.graphql.type

/** Input of the unfollow-skill mutation: the skill to stop following. */
data class UnfollowSkillInput(
  val skillId: String,
)
