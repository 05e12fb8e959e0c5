/*
 * Stand-in, not the real backend: the home feed's content sections of the local backend, computed
 * from the store for the signed-in viewer (their enrolments and watch history, saved classes, the
 * learning paths, the catalogue). Each section carries the content-section type the app maps to a
 * row (EnrolledClassesLessonsSection, SavedClassesSection, ...).
 */
package com.solmerix.stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

final class HomeSections {

    /** The section types the schema declares (besides RecommendedClassesSection). */
    static final List<String> TYPES = List.of("BasicContentSection", "EnrolledClassesLessonsSection",
            "SavedClassesSection", "RecommendedLearningPathsSection", "WelcomeClassesSection");

    private final Store store;
    private final GraphQLApi api;

    HomeSections(Store store, GraphQLApi api) {
        this.store = store;
        this.api = api;
    }

    /** Every section for [v] (null when signed out), in feed order; a section's items are computed when read. */
    List<GraphQLApi.Section> sections(Store.User v) {
        List<GraphQLApi.Section> out = new ArrayList<>();
        if (v != null) {
            // The lesson each enrolled, unfinished class goes on with, most recently watched first.
            out.add(new GraphQLApi.Section("continue-watching", "continue-watching", "Continue watching",
                    "EnrolledClassesLessonsSection", () -> api.classesOfType("ENROLLED_CLASSES", v, Map.of("isHidden", false)).stream()
                    .filter(c -> store.enrollment(v.id, c.sku).completedAt == null)
                    .map(c -> api.classViewer(c, v).get("currentLesson")).filter(Objects::nonNull).collect(Collectors.toList())));
        }
        out.add(new GraphQLApi.Section("recommended", "recommended", "Recommended for you", "RecommendedClassesSection", () ->
                new ArrayList<>(api.classesOfType("RECOMMENDED_CLASSES", v, Map.of()))));
        if (v != null) {
            out.add(new GraphQLApi.Section("saved", "saved", "Saved classes", "SavedClassesSection", () ->
                    new ArrayList<>(api.classesOfType("SAVED_CLASSES", v, Map.of()))));
        }
        out.add(new GraphQLApi.Section("learning-paths", "learning-paths", "Learning paths", "RecommendedLearningPathsSection",
                () -> new ArrayList<>(store.learningPaths)));
        out.add(new GraphQLApi.Section("popular", "popular", "Popular classes", "BasicContentSection", () ->
                new ArrayList<>(api.classesOfType("POPULAR_CLASSES", v, Map.of()))));
        out.add(new GraphQLApi.Section("free", "free", "Free classes", "BasicContentSection", () ->
                new ArrayList<>(api.classesOfType("FREE_CLASSES", v, Map.of()))));
        out.add(new GraphQLApi.Section("welcome", "WelcomeClassesSection", "Start here", "WelcomeClassesSection", () ->
                store.courses.stream().filter(c -> c.isFree() || c.isStaffPick).map(c -> (Object) c).collect(Collectors.toList())));
        return out;
    }
}
