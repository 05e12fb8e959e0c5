/*
 * Stand-in, not the real backend: class search over the local backend's Store, shared by the REST
 * /search endpoints and the GraphQL search/searchV2 fields. Matches every word of the query against
 * title, description, teacher, tags and categories, then applies the facet filters and sort.
 */
package com.solmerix.stubs.server;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Answers class searches from the Store's courses. matchesQuery lowercases a text built from the
 * course's title, description, category, subcategory, teacher name and tag names and slugs, and
 * requires each whitespace-separated query word to appear in it. run keeps the courses that pass
 * matchesQuery and pass accepts for each filter entry, then sorts them by publish time, student
 * count or rating; by default it puts courses whose title contains the whole query first, then
 * those with the most students. facets reruns run once per FACETS entry with that facet's own
 * filter removed, so an option's count ignores which options of the same facet are chosen. accepts
 * turns a filter name into a test on course fields, taking rating as five times the share of
 * recommended, unreported reviews; an empty value list or an unknown name accepts any course.
 * parseRestFilter splits on commas, colons and pipes, and gives a key without a colon the value
 * true.
 */
final class Search {

    /** Facet name -> its option names, in the order the app shows them. */
    static final Map<String, List<String>> FACETS = new LinkedHashMap<>();

    static {
        FACETS.put("enrollmentType", List.of("FREE", "PAID"));
        FACETS.put("originalLanguages", List.of("EN", "ES", "PT", "DE", "FR"));
        FACETS.put("level", List.of("BEGINNER", "INTERMEDIATE", "ADVANCED", "ALL_LEVELS"));
        FACETS.put("classLength", List.of("SHORTER", "SHORT", "MEDIUM", "LONG"));
        FACETS.put("classWith", List.of("RESOURCES"));
        FACETS.put("publishTime", List.of("IN_LAST_DAY", "IN_LAST_WEEK", "IN_LAST_2WEEKS", "IN_LAST_MONTH", "IN_LAST_3MONTHS", "IN_LAST_YEAR"));
        FACETS.put("classRating", List.of("FOUR_STAR", "THREE_STAR", "TWO_STAR", "BELOW_TWO_STAR"));
        FACETS.put("classBadges", List.of("ORIGINAL", "STAFF_PICK", "TOP_TEACHER"));
    }

    private final Store store;

    Search(Store store) {
        this.store = store;
    }

    boolean matchesQuery(Store.Course c, String query) {
        if (query == null || query.isBlank()) return true;
        StringBuilder text = new StringBuilder();
        text.append(c.title).append(' ').append(c.description).append(' ').append(c.category).append(' ').append(c.subcategory);
        Store.User t = store.user(c.teacherId);
        if (t != null) text.append(' ').append(t.fullName());
        for (int id : c.tagIds) {
            Store.Tag tag = store.tag(id);
            if (tag != null) text.append(' ').append(tag.name).append(' ').append(tag.slug);
        }
        String hay = text.toString().toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!hay.contains(w)) return false;
        }
        return true;
    }

    /** The classes that match the query and every filter (filter name -> accepted values). */
    List<Store.Course> run(String query, Map<String, List<String>> filters, String sortBy, String direction) {
        List<Store.Course> out = store.courses.stream()
                .filter(c -> matchesQuery(c, query))
                .filter(c -> filters == null || filters.entrySet().stream().allMatch(f -> accepts(c, f.getKey(), f.getValue())))
                .collect(Collectors.toList());
        Comparator<Store.Course> cmp;
        if ("PUBLISH_TIME".equals(sortBy) || "recently-added".equals(sortBy) || "oldest".equals(sortBy)) {
            cmp = Comparator.comparing(c -> c.publishedAt);
            if (!"ASC".equals(direction) && !"oldest".equals(sortBy)) cmp = cmp.reversed();
        } else if ("STUDENT_COUNT".equals(sortBy) || "students".equals(sortBy) || "popular".equals(sortBy)) {
            cmp = Comparator.comparingInt(store::studentCount);
            if (!"ASC".equals(direction)) cmp = cmp.reversed();
        } else if ("rating".equals(sortBy)) {
            cmp = Comparator.comparingDouble((Store.Course c) -> rating(c) == null ? -1 : rating(c)).reversed();
        } else {
            // relevance: title hits first, then popularity
            String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
            cmp = Comparator.comparing((Store.Course c) -> !c.title.toLowerCase(Locale.ROOT).contains(q))
                    .thenComparing(Comparator.comparingInt(store::studentCount).reversed());
        }
        out.sort(cmp);
        return out;
    }

    /** Facet counts over the query's results, each facet counted with the other filters applied. */
    Map<String, Map<String, Integer>> facets(String query, Map<String, List<String>> filters) {
        Map<String, Map<String, Integer>> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> f : FACETS.entrySet()) {
            Map<String, List<String>> others = new LinkedHashMap<>(filters == null ? Map.of() : filters);
            others.remove(f.getKey());
            List<Store.Course> base = run(query, others, null, null);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String option : f.getValue()) {
                counts.put(option, (int) base.stream().filter(c -> accepts(c, f.getKey(), List.of(option))).count());
            }
            out.put(f.getKey(), counts);
        }
        return out;
    }

    Double rating(Store.Course c) {
        List<Store.Review> rs = store.reviewsOfCourse(c.sku);
        if (rs.isEmpty()) return null;
        return 5.0 * rs.stream().filter(r -> r.recommended).count() / rs.size();
    }

    boolean isTopTeacher(Store.Course c) {
        return store.coursesOfTeacher(c.teacherId).size() >= 3;
    }

    boolean accepts(Store.Course c, String filter, List<String> values) {
        if (values == null || values.isEmpty()) return true;
        String v0 = values.get(0);
        switch (filter) {
            case "enrollmentType":
                return values.contains(c.isFree() ? "FREE" : "PAID");
            case "level":
                return values.contains(c.level);
            case "originalLanguages":
                return values.contains(c.language);
            case "classWith":
                return !values.contains("RESOURCES") || !c.resources.isEmpty();
            case "classLength": {
                int min = c.durationSeconds() / 60;
                String len = min < 15 ? "SHORTER" : min < 30 ? "SHORT" : min < 60 ? "MEDIUM" : "LONG";
                return values.contains(len);
            }
            case "publishTime": {
                Duration age = Duration.between(Instant.parse(c.publishedAt), Instant.now());
                for (String v : values) {
                    long days = switch (v) {
                        case "IN_LAST_DAY" -> 1; case "IN_LAST_WEEK" -> 7; case "IN_LAST_2WEEKS" -> 14;
                        case "IN_LAST_MONTH" -> 31; case "IN_LAST_3MONTHS" -> 92; case "IN_LAST_YEAR" -> 366; default -> 0;
                    };
                    if (age.toDays() < days) return true;
                }
                return false;
            }
            case "classRating": {
                Double r = rating(c);
                if (r == null) return false;
                String band = r >= 4 ? "FOUR_STAR" : r >= 3 ? "THREE_STAR" : r >= 2 ? "TWO_STAR" : "BELOW_TWO_STAR";
                return values.contains(band);
            }
            case "classBadges": {
                for (String v : values) {
                    if ("ORIGINAL".equals(v) && c.isOriginal) return true;
                    if ("STAFF_PICK".equals(v) && c.isStaffPick) return true;
                    if ("TOP_TEACHER".equals(v) && isTopTeacher(c)) return true;
                }
                return false;
            }
            case "isStaffPick":
                return c.isStaffPick == Boolean.parseBoolean(v0);
            case "isSolmerixOriginal":
                return c.isOriginal == Boolean.parseBoolean(v0);
            case "hasBeenFeatured":
                return c.hasBeenFeatured == Boolean.parseBoolean(v0);
            case "isTopTeacher":
                return isTopTeacher(c) == Boolean.parseBoolean(v0);
            case "onlyHighQualityClasses":
                return !Boolean.parseBoolean(v0) || (rating(c) != null && rating(c) >= 3);
            case "sku":
                return values.contains(String.valueOf(c.sku));
            case "tag": {
                for (String v : values) {
                    for (int id : c.tagIds) {
                        Store.Tag t = store.tag(id);
                        if (t != null && (v.equalsIgnoreCase(t.slug) || v.equalsIgnoreCase(t.name) || v.equals(String.valueOf(t.id)))) return true;
                    }
                }
                return false;
            }
            case "category":
                return values.stream().anyMatch(v -> v.equalsIgnoreCase(c.category));
            case "subCategory":
            case "subcategory":
                return values.stream().anyMatch(v -> v.equalsIgnoreCase(c.subcategory));
            default:
                return true; // unknown filters do not narrow
        }
    }

    /** REST filter strings ("key:value,key2:value2" or "key:a|b") into a filter map. */
    static Map<String, List<String>> parseRestFilter(String filter) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (filter == null || filter.isBlank()) return out;
        for (String part : filter.split(",")) {
            int i = part.indexOf(':');
            String key = i < 0 ? part.trim() : part.substring(0, i).trim();
            String value = i < 0 ? "true" : part.substring(i + 1).trim();
            out.computeIfAbsent(key, k -> new ArrayList<>()).addAll(List.of(value.split("\\|")));
        }
        return out;
    }
}
