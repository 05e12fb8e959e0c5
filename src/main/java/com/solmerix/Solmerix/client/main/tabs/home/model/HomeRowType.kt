package com.solmerix.Solmerix.client.main.tabs.home.model

/**
 * The kinds of home rows. [tag] is the GraphQL content-section type the row comes from (the
 * header is built locally and has none of its own).
 */
enum class HomeRowType(private val tag: String) {
    HEADER("HomeHeaderSection"),
    WELCOME("WelcomeClassesSection"),
    CONTINUE_WATCHING("EnrolledClassesLessonsSection"),
    BASIC("BasicContentSection"),
    FILTERED_BY_SKILL("SkillFilteredClassesSection"),
    MICRO_GENRE("MicrogenreSection"),
    RECOMMENDED("RecommendedClassesSection"),
    SAVED("SavedClassesSection"),
    SIMILAR("SimilarClassesSection"),
    LEARNING_PATHS("RecommendedLearningPathsSection"),
    UNKNOWN("UnknownSection");

    /** The RecyclerView view type of rows of this kind. */
    fun viewTypeId(): Int = ordinal

    /** The id of items that stand for the row kind itself (such as its rating card). */
    fun getId(): String = name.lowercase()

    /** The row kind as analytics events name it. */
    fun trackingName(): String = name.lowercase()

    /** The tracking tag of cards of this row kind: its content-section type. */
    fun mapToTackingTag(): String = tag
}
