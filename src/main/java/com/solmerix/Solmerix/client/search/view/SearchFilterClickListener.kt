/*
 * Handles the clicks of search filter controls with one listener class, where the constructor's
 * clickIndex chooses the action. Toggle controls flip the clicked view's selected state first,
 * then add or remove the matching course length, type, level, language or resource value in the
 * shared view model, so the view's selection and the call stay paired. Single-choice indexes set a
 * rating or created-within value directly. Other indexes hand the filters to onFiltersApplied,
 * hide the panel, open a bottom sheet or reset to defaults, and any unlisted index falls through
 * to THREE_MONTHS.
 */
package com.solmerix.Solmerix.client.search.view

import android.view.View
import com.solmerix.Solmerix.client.search.SearchFilters

/**
 * clickIndex is fixed per instance, so each control needs its own listener built with its own
 * index, while all of them share filtersView and the viewModel it exposes, which holds the filter
 * state every branch reads or changes.
 */
class SearchFilterClickListener(
    private val filtersView: SearchFiltersView,
    private val clickIndex: Int
) : View.OnClickListener {
    /**
     * The view argument is the clicked control, and toggle branches treat its isSelected as the
     * source of truth, so a view whose selected state was set elsewhere flips from that state
     * rather than from the filter values.
     */
    override fun onClick(view: View) {
        when (clickIndex) {
            // Index 0 applies the filters: they are handed to onFiltersApplied before the panel is
            // hidden, so the callback sees the filters as they stand at the click.
            0 -> {
                filtersView.viewModel.apply {
                    onFiltersApplied.invoke(filters)
                }
                // GONE rather than INVISIBLE, so the hidden panel also stops taking layout space.
                filtersView.visibility = View.GONE
            }
            1 -> {
                filtersView.viewModel.apply {
                    // Flip first, then branch on the new value: an unselected chip becomes
                    // selected and its length is added, and a second click deselects it and
                    // removes the same length.
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLength(SearchFilters.CourseLength.LESS_THAN_15_MINUTES)
                    } else {
                        removeCourseLength(SearchFilters.CourseLength.LESS_THAN_15_MINUTES)
                    }
                }
            }
            2 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLength(SearchFilters.CourseLength.BETWEEN_15_AND_30_MINUTES)
                    } else {
                        removeCourseLength(SearchFilters.CourseLength.BETWEEN_15_AND_30_MINUTES)
                    }
                }
            }
            3 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLength(SearchFilters.CourseLength.BETWEEN_30_AND_60_MINUTES)
                    } else {
                        removeCourseLength(SearchFilters.CourseLength.BETWEEN_30_AND_60_MINUTES)
                    }
                }
            }
            4 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLength(SearchFilters.CourseLength.MORE_THAN_60_MINUTES)
                    } else {
                        removeCourseLength(SearchFilters.CourseLength.MORE_THAN_60_MINUTES)
                    }
                }
            }
            // Indexes 5 to 7 toggle course types in the same flip-then-branch way as the lengths
            // at 1 to 4.
            5 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseType(SearchFilters.CourseType.ORIGINAL)
                    } else {
                        removeCourseType(SearchFilters.CourseType.ORIGINAL)
                    }
                }
            }
            6 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseType(SearchFilters.CourseType.TOP_TEACHER)
                    } else {
                        removeCourseType(SearchFilters.CourseType.TOP_TEACHER)
                    }
                }
            }
            7 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseType(SearchFilters.CourseType.STAFF_PICK)
                    } else {
                        removeCourseType(SearchFilters.CourseType.STAFF_PICK)
                    }
                }
            }
            8 -> {
                // Indexes 8 and 21 only open a bottom sheet, and no filter value is changed in
                // these branches.
                filtersView.createdWithinBottomSheet.show()
            }
            9 -> {
                // Index 9 hides the panel without calling onFiltersApplied, unlike index 0.
                filtersView.visibility = View.GONE
            }
            10 -> {
                filtersView.viewModel.apply {
                    // Reset to the default filters unless they are already in use
                    val defaults = SearchFilters().takeIf { it != filters }
                    // takeIf yields null when the current filters already equal a fresh
                    // SearchFilters(), so resetting default filters makes no update, no state
                    // change and no callback.
                    if (defaults != null) {
                        updateFilters(defaults)
                        // Reset calls updateState with the same (true, true) pair that index 23
                        // uses after it writes filters directly.
                        updateState(true, true)
                        // filters is read after updateFilters has been called, not captured before
                        // it.
                        onFiltersApplied.invoke(filters)
                    }
                }
            }
            // Course level toggles sit at indexes 11, 22, 24 and 25 rather than in one contiguous
            // run, so a new level must take an index no branch uses yet.
            11 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLevel(SearchFilters.CourseLevel.BEGINNER)
                    } else {
                        removeCourseLevel(SearchFilters.CourseLevel.BEGINNER)
                    }
                }
            }
            // Indexes 12 to 16 toggle course languages, one index per language, with the same
            // flip-then-branch steps.
            12 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLanguage(SearchFilters.CourseLanguage.GERMAN)
                    } else {
                        removeCourseLanguage(SearchFilters.CourseLanguage.GERMAN)
                    }
                }
            }
            13 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLanguage(SearchFilters.CourseLanguage.ENGLISH)
                    } else {
                        removeCourseLanguage(SearchFilters.CourseLanguage.ENGLISH)
                    }
                }
            }
            14 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLanguage(SearchFilters.CourseLanguage.SPANISH)
                    } else {
                        removeCourseLanguage(SearchFilters.CourseLanguage.SPANISH)
                    }
                }
            }
            15 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLanguage(SearchFilters.CourseLanguage.FRENCH)
                    } else {
                        removeCourseLanguage(SearchFilters.CourseLanguage.FRENCH)
                    }
                }
            }
            16 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLanguage(SearchFilters.CourseLanguage.PORTUGUESE)
                    } else {
                        removeCourseLanguage(SearchFilters.CourseLanguage.PORTUGUESE)
                    }
                }
            }
            17 -> {
                // Indexes 17 to 20 each pass one fixed rating with no toggle, so the clicked
                // view's selected state is not changed here.
                filtersView.viewModel.setCourseRating(SearchFilters.CourseRating.FOUR)
            }
            18 -> {
                filtersView.viewModel.setCourseRating(SearchFilters.CourseRating.THREE)
            }
            19 -> {
                filtersView.viewModel.setCourseRating(SearchFilters.CourseRating.TWO)
            }
            20 -> {
                filtersView.viewModel.setCourseRating(SearchFilters.CourseRating.ANY)
            }
            21 -> {
                filtersView.apply {
                    ratingBottomSheet.show()
                }
            }
            22 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLevel(SearchFilters.CourseLevel.INTERMEDIATE)
                    } else {
                        removeCourseLevel(SearchFilters.CourseLevel.INTERMEDIATE)
                    }
                }
            }
            23 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        // Unlike the other toggles, this branch writes filters directly: copy
                        // replaces only courseWith, with RESOURCES added by plus or removed by
                        // minus, and updateState follows each updateFilters call.
                        updateFilters(filters.copy(courseWith = filters.courseWith + SearchFilters.CourseWith.RESOURCES))
                        updateState(true, true)
                    } else {
                        updateFilters(filters.copy(courseWith = filters.courseWith - SearchFilters.CourseWith.RESOURCES))
                        updateState(true, true)
                    }
                }
            }
            24 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        addCourseLevel(SearchFilters.CourseLevel.ADVANCED)
                    } else {
                        removeCourseLevel(SearchFilters.CourseLevel.ADVANCED)
                    }
                }
            }
            25 -> {
                filtersView.viewModel.apply {
                    view.isSelected = !view.isSelected
                    if (view.isSelected) {
                        // ANY_LEVEL is toggled like the other levels, and nothing here deselects
                        // the other level chips when it is chosen.
                        addCourseLevel(SearchFilters.CourseLevel.ANY_LEVEL)
                    } else {
                        removeCourseLevel(SearchFilters.CourseLevel.ANY_LEVEL)
                    }
                }
            }
            26 -> {
                // Indexes 26 and 27 set WEEK and MONTH, while any other index, including negatives
                // and values above 27, reaches the else branch and sets THREE_MONTHS, so an
                // unlisted index still changes the created-within filter.
                filtersView.viewModel.setCreatedWithin(SearchFilters.CreatedWithin.WEEK)
            }
            27 -> {
                filtersView.viewModel.setCreatedWithin(SearchFilters.CreatedWithin.MONTH)
            }
            else -> filtersView.viewModel.setCreatedWithin(SearchFilters.CreatedWithin.THREE_MONTHS)
        }
    }
}
