/*
 * Describes each row of the search suggestion list as a state object that carries the data to show
 * and its click callback. The sealed hierarchy lets the adapter pick a view type per subclass, and
 * key together with the class identifies a row when lists are diffed.
 */
package com.solmerix.Solmerix.client.search.adapter

import com.solmerix.Solmerix.client.search.presenter.SearchDatasource

sealed class SearchSuggestionViewState(val key: String) {
    class HistoryViewState(
        val historyName: String,
        val onClick: () -> Unit,
    ) : SearchSuggestionViewState(historyName)

    /**
     * Tag, user and course states copy the fields they show from the datasource suggestion and are
     * keyed by its name or title.
     */
    class TagViewState(
        tag: SearchDatasource.SearchSuggestion.TagSuggestion,
        val onClick: () -> Unit,
    ) : SearchSuggestionViewState(tag.name) {
        val name = tag.name
        val courseCount = tag.count
    }

    class UserViewState(
        user: SearchDatasource.SearchSuggestion.UserSuggestion,
        val onClick: () -> Unit,
    ) : SearchSuggestionViewState(user.name) {
        val name = user.name
        val followerCount = user.followerCount
        val imageUrl = user.username
    }

    class SkillViewState(
        val iconRes: Int,
        val skill: String,
        val onClick: () -> Unit,
    ) : SearchSuggestionViewState(skill)

    class CurrentQuerySuggestionViewState(
        val query: String,
        val onClick: () -> Unit,
    ) : SearchSuggestionViewState(query)

    /**
     * The key joins title and showReset, so a title with reset shown yields the title followed by
     * "true". Toggling reset therefore makes the diff treat the row as a new item.
     */
    class TitleViewState(
        val title: String,
        val showReset: Boolean,
        val resetCallback: () -> Unit,
    ) : SearchSuggestionViewState(title + showReset.toString())

    class CourseViewState(
        course: SearchDatasource.SearchSuggestion.CourseSuggestion,
        val onClick: () -> Unit
    ) : SearchSuggestionViewState(course.title) {
        val title = course.title
        val imageUrl = course.slug
    }
}
