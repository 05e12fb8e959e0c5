/*
 * Builds the browse page answer from the request's query alone. The comma-separated `filter` is
 * split into key/value pairs, which become the search filters and a publish-age cutoff. The
 * courses from Search.run are turned into a JSON block list with RestApi.block, then wrapped by
 * RestApi.spaces together with the Hal base URL. Search and Hal are set at construction and only
 * called here.
 */
package com.solmerix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in browse page (GET /stitch/browse): a header, a button bar whose "Filter" button runs the
 * app's open_filter action, and one content block per class that passes the page's `filter`
 * (`time:monthly,enrollmentType:free`, as the app's filter dialog writes it) in its `sort` order.
 */
final class BrowsePage {

    private final Search search;
    private final Hal hal;

    BrowsePage(Search search, Hal hal) {
        this.search = search;
        this.hal = hal;
    }

    MockResponse page(RestApi.Req r) {
        Map<String, String> filter = new LinkedHashMap<>();
        String raw = r.query.get("filter");
        if (raw != null) {
            for (String part : raw.split(",")) {
                // The limit of 2 keeps any further colons in the value, and a part with no colon
                // is dropped. For example, "time:monthly,enrollmentType:free" gives {time=monthly,
                // enrollmentType=free}.
                String[] kv = part.split(":", 2);
                if (kv.length == 2) filter.put(kv[0], kv[1]);
            }
        }
        Map<String, List<String>> searchFilters = new LinkedHashMap<>();
        // The app's "free" and "premium" become FREE and PAID. Any other value, or none, adds no
        // enrollment filter.
        String membership = filter.get("enrollmentType");
        if ("free".equals(membership)) searchFilters.put("enrollmentType", List.of("FREE"));
        if ("premium".equals(membership)) searchFilters.put("enrollmentType", List.of("PAID"));
        if (filter.containsKey("tag")) searchFilters.put("tag", List.of(filter.get("tag")));
        String sort = r.query.getOrDefault("sort", "trending");
        // "monthly" keeps classes under 31 days old and "weekly" those under 7. Any other value,
        // or no time key, sets Long.MAX_VALUE, so every age passes.
        long maxDays = "monthly".equals(filter.get("time")) ? 31 : "weekly".equals(filter.get("time")) ? 7 : Long.MAX_VALUE;
        // "trending", which is also the default, sorts by "students"; other sort values go to
        // Search unchanged. publishedAt must be an ISO-8601 instant, or Instant.parse throws. For
        // example, a class published 40 days ago under "monthly" fails 40 < 31 and is dropped.
        List<Store.Course> courses = search.run(null, searchFilters, "trending".equals(sort) ? "students" : sort, null).stream()
                .filter(c -> Duration.between(Instant.parse(c.publishedAt), Instant.now()).toDays() < maxDays)
                .collect(Collectors.toList());

        JsonArray blocks = new JsonArray();
        // The count is taken after the age filter, so it matches the content blocks below.
        blocks.add(RestApi.block("header", courses.size() + " classes", "none", new JsonArray()));
        JsonObject openFilter = new JsonObject();
        openFilter.addProperty("action_type", "open_filter");
        openFilter.addProperty("data_type", "none");
        JsonArray actions = new JsonArray();
        actions.add(openFilter);
        JsonObject button = new JsonObject();
        button.addProperty("accessory_type", "primary_button");
        button.addProperty("id", "filter");
        button.addProperty("title", "Filter");
        button.add("actions", actions);
        JsonArray buttons = new JsonArray();
        buttons.add(button);
        // The block is made with empty children, and the single Filter button is then set as its
        // accessories.
        JsonObject buttonBar = RestApi.block("button_bar", null, "none", new JsonArray());
        buttonBar.add("accessories", buttons);
        blocks.add(buttonBar);
        // Content blocks keep the order Search returned, which is the requested sort.
        for (Store.Course c : courses) {
            JsonObject subtitle = new JsonObject();
            subtitle.addProperty("accessory_type", "subtitle");
            subtitle.addProperty("id", "center_aligned");
            subtitle.addProperty("title", c.title);
            JsonArray accessories = new JsonArray();
            accessories.add(subtitle);
            JsonObject content = RestApi.block("content", c.title, "none", new JsonArray());
            content.add("accessories", accessories);
            blocks.add(content);
        }
        return RestApi.json(200, RestApi.spaces(r.path, blocks, hal.url("")));
    }
}
