package com.solmerix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in explore page (GET /stitch/explore), computed from the store: a hero of the staff picks
 * (tagged "Staff Pick"), a carousel of the most popular classes with a "See All" link to the browse
 * page, and a cloud of the skills, each opening the browse page of its classes. Every class carries
 * its open_class_details action (the app link solmerix://class/SKU).
 */
final class ExplorePage {

    private final Store store;
    private final Search search;
    private final Hal hal;

    ExplorePage(Store store, Search search, Hal hal) {
        this.store = store;
        this.search = search;
        this.hal = hal;
    }

    MockResponse page(RestApi.Req r) {
        JsonArray blocks = new JsonArray();
        JsonObject hero = courses("hero", "Featured", search.run(null, Map.of("isStaffPick", List.of("true")), "students", null), r.viewer);
        hero.add("accessories", accessories(accessory("tag", "featured_tag", "Staff Pick")));
        blocks.add(hero);

        JsonObject carousel = courses("carousel", "Popular Classes", search.run(null, Map.of(), "students", null), r.viewer);
        JsonObject seeAll = accessory("link_button", "see_all", "See All");
        seeAll.addProperty("app_link_url", browseLink("/stitch/browse?sort=trending", "Popular Classes"));
        carousel.add("accessories", accessories(seeAll));
        blocks.add(carousel);

        blocks.add(skills(store, hal));
        return RestApi.json(200, RestApi.spaces(r.path, blocks, hal.url("")));
    }

    private JsonObject courses(String type, String title, List<Store.Course> courses, Store.User viewer) {
        JsonArray items = new JsonArray();
        courses.stream().limit(10).forEach(c -> items.add(withOpenClassDetails(hal.course(c, viewer, false), c.sku)));
        return RestApi.block(type, title, "ParentClasses", items);
    }

    /** A class item (or a resume item) with its open_class_details action (the app link solmerix://class/SKU). */
    static JsonObject withOpenClassDetails(JsonObject item, int sku) {
        JsonArray actions = new JsonArray();
        actions.add(action("open_class_details", "ParentClasses", "solmerix://class/" + sku));
        item.add("actions", actions);
        return item;
    }

    /** The cloud of skills, each with its open_browse action to the browse page of its classes. */
    static JsonObject skills(Store store, Hal hal) {
        JsonArray tags = new JsonArray();
        for (Store.Tag t : store.tags) {
            JsonObject tag = hal.tag(t);
            JsonArray actions = new JsonArray();
            actions.add(action("open_browse", "none", browseLink("/stitch/browse?filter=tag%3A" + t.id, t.name)));
            tag.add("actions", actions);
            tags.add(tag);
        }
        return RestApi.block("cloud", "Skills", "Tag", tags);
    }

    static JsonObject action(String id, String dataType, String uri) {
        JsonObject action = new JsonObject();
        action.addProperty("action_id", id);
        action.addProperty("action_type", "open_applink");
        action.addProperty("data_type", dataType);
        action.addProperty("action_uri", uri);
        action.add("data", new JsonArray());
        return action;
    }

    private static JsonObject accessory(String type, String id, String title) {
        JsonObject accessory = new JsonObject();
        accessory.addProperty("accessory_type", type);
        accessory.addProperty("id", id);
        accessory.addProperty("title", title);
        return accessory;
    }

    private static JsonArray accessories(JsonObject accessory) {
        JsonArray list = new JsonArray();
        list.add(accessory);
        return list;
    }

    /** The browse page's app link for a page path (relative to the API), as the app routes it. */
    private static String browseLink(String path, String title) {
        return appLink("browse", path, title);
    }

    /** The app link of that host (browse, your_classes) to a page path (relative to the API) with its title. */
    static String appLink(String host, String path, String title) {
        return "solmerix://" + host + "?url=" + URLEncoder.encode(path, StandardCharsets.UTF_8)
                + "&page_title=" + URLEncoder.encode(title, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
