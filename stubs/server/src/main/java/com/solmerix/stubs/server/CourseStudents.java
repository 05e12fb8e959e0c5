package com.solmerix.stubs.server;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * GET /classes/{sku}/students: the users enrolled in a class, a page at a time. Each user carries
 * the titled links the app's legacy student list reads (self, my_classes, wishlist, completions,
 * rosters, votes, projects) besides the user record the newer clients read.
 */
final class CourseStudents {

    private final Store store;
    private final Hal hal;

    CourseStudents(Store store, Hal hal) {
        this.store = store;
        this.hal = hal;
    }

    MockResponse page(RestApi.Req r) {
        Store.Course c = store.course(r.p(1));
        if (c == null) return RestApi.notFound("class");
        List<Store.User> students = store.enrollments.stream().filter(e -> e.sku == c.sku)
                .map(e -> store.user(e.userId)).filter(Objects::nonNull).collect(Collectors.toList());
        return RestApi.json(200, hal.page("students", students, r.qInt("page", 1), r.qInt("page_size", 20), r.path,
                u -> student(u, r.viewer)));
    }

    private JsonObject student(Store.User u, Store.User viewer) {
        JsonObject o = hal.user(u, viewer);
        JsonObject links = o.getAsJsonObject("_links");
        Map<String, String> extra = Map.of("my_classes", "users/" + u.id + "/classes",
                "completions", "users/" + u.id + "/completions", "rosters", "users/" + u.id + "/rosters",
                "votes", "users/" + u.id + "/votes");
        extra.forEach((name, path) -> links.add(name, Hal.link(hal.url(path))));
        links.entrySet().forEach(e -> e.getValue().getAsJsonObject().addProperty("title", e.getKey()));
        return o;
    }
}
