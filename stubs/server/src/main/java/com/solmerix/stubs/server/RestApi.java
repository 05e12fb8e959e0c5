/*
 * Stand-in, not the real backend: the REST endpoints of the local backend, one route per call the
 * app makes through Retrofit (core_library/data_source, skillshareapi/api/services) and the legacy
 * Apache client (core_library/old_api). Every answer is computed from the Store, and writes change it.
 */
package com.solmerix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class RestApi {

    /** The cookie the app's LegacyApiRequestAuthHandler captures (its regex: skillshare_user_=...;). */
    static final String SESSION_COOKIE = "skillshare_user_";

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final Store.User viewer;
        /** The cookie value or bearer token that named the viewer. */
        final String session;
        Matcher m;

        Req(String method, String path, Map<String, String> query, String body, Store.User viewer, String session) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.viewer = viewer;
            this.session = session;
        }

        int p(int group) {
            return Integer.parseInt(m.group(group));
        }

        String q(String key) {
            return query.get(key);
        }

        int qInt(String key, int def) {
            try {
                return query.containsKey(key) ? Integer.parseInt(query.get(key)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonElement json() {
            if (body == null || body.isBlank()) return new JsonObject();
            return JsonParser.parseString(body);
        }
    }

    interface Handler {
        MockResponse handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) { }

    private final Store store;
    private final Hal hal;
    private final Search search;
    private final List<Route> routes = new ArrayList<>();

    RestApi(Store store, Hal hal) {
        this.store = store;
        this.hal = hal;
        this.search = new Search(store);
        // session and account
        on("POST", "/login", this::login);
        on("POST", "/signup", this::signup);
        on("POST", "/loginViaGoogle", r -> socialLogin(r, "idtoken", false));
        on("POST", "/loginViaFacebook", r -> socialLogin(r, "accessToken", false));
        on("POST", "/signupViaFacebook", r -> socialLogin(r, "accessToken", true));
        on("POST", "/logout", this::logout);
        on("GET", "/antiBotToken", this::antiBotToken);
        on("GET", "/clientConfig", r -> json(200, Store.SEED_GSON.toJsonTree(store.clientConfig)));
        on("GET", "/me", r -> r.viewer == null ? unauthorized() : json(200, hal.user(r.viewer, r.viewer)));
        on("POST", "/mixpanelInit", this::track);
        on("POST", "/appsflyerInit", this::track);
        on("POST", "/events/track", this::track);
        // users
        on("GET", "/users/(\\d+)", r -> withUser(r.p(1), u -> json(200, hal.user(u, r.viewer))));
        on("PUT", "/users/(\\d+)", this::updateUser);
        on("GET", "/users/(\\d+)/data/users/(\\d+)", this::followRelationship);
        on("POST", "/users/(\\d+)/followers", this::follow);
        on("DELETE", "/users/(\\d+)/followers/(\\d+)", this::unfollow);
        on("GET", "/users/(\\d+)/following", r -> withUser(r.p(1), u -> json(200,
                hal.page("following", store.followingOf(u.id), r.qInt("page", 1), r.qInt("page_size", 20), r.path, x -> hal.user(x, r.viewer)))));
        on("GET", "/users/(\\d+)/followers", r -> withUser(r.p(1), u -> json(200,
                hal.page("followers", store.followersOf(u.id), r.qInt("page", 1), r.qInt("page_size", 20), r.path, x -> hal.user(x, r.viewer)))));
        on("GET", "/users/(\\d+)/projects", r -> withUser(r.p(1), u -> json(200, hal.page("projects",
                store.projects.stream().filter(p -> p.userId == u.id && !store.isReported("PROJECT", p.id)).collect(Collectors.toList()),
                r.qInt("page", 1), r.qInt("page_size", 10), r.path, p -> hal.project(p, r.viewer)))));
        on("GET", "/users/(\\d+)/data/projects", this::projectsUserData);
        on("GET", "/users/(\\d+)/data/projects/(\\d+)", this::projectUserData);
        on("GET", "/users/(\\d+)/data/discussions", this::discussionsUserData);
        on("GET", "/users/(\\d+)/data/classes/(\\d+)", this::wishlistUserData);
        on("GET", "/users/(\\d+)/classes", this::userClasses);
        on("GET", "/users/(\\d+)/classes/(\\d+)", r -> withCourse(r.p(2), c -> json(200, hal.course(c, orViewer(r, r.p(1)), true))));
        on("GET", "/users/(\\d+)/userTags", r -> withUser(r.p(1), u -> json(200, hal.page("user-tags",
                store.userTags.stream().filter(t -> t.userId == u.id).collect(Collectors.toList()),
                r.qInt("page", 1), r.qInt("page_size", 50), r.path, hal::userTag))));
        // Tags: any `context` filter (primary, featured) gives the approved tags
        on("GET", "/tags", r -> json(200, hal.page("tags", store.tags.stream().filter(t -> t.isApproved).collect(Collectors.toList()),
                r.qInt("page", 1), r.qInt("page_size", 12), r.path, hal::tag)));
        on("GET", "/users/(\\d+)/rosters", r -> withUser(r.p(1), u -> json(200, hal.page("rosters",
                store.enrollments.stream().filter(e -> e.userId == u.id).collect(Collectors.toList()),
                r.qInt("page", 1), r.qInt("page_size", 20), r.path, hal::roster))));
        // classes and lessons
        on("GET", "/classes", this::classes);
        on("GET", "/classes/(\\d+)", r -> withCourse(r.p(1), c -> json(200, hal.course(c, r.viewer, true))));
        on("GET", "/classes/(\\d+)/sessions", r -> withCourse(r.p(1), c -> json(200,
                hal.course(c, r.viewer, true).getAsJsonObject("_embedded").getAsJsonObject("sessions"))));
        on("GET", "/classes/(\\d+)/units", r -> withCourse(r.p(1), c -> json(200,
                hal.course(c, r.viewer, true).getAsJsonObject("_embedded").getAsJsonObject("units"))));
        on("GET", "/classes/(\\d+)/reviews", this::reviews);
        on("GET", "/classes/(\\d+)/projects", r -> withCourse(r.p(1), c -> json(200, hal.page("projects",
                store.projectsOfCourse(c.sku), r.qInt("page", 1), r.qInt("page_size", 10), r.path, p -> hal.project(p, r.viewer)))));
        on("GET", "/classes/(\\d+)/students", new CourseStudents(store, hal)::page);
        on("GET", "/classes/(\\d+)/discussions", r -> withCourse(r.p(1), c -> json(200, hal.page("discussions",
                store.discussionsOfCourse(c.sku), r.qInt("page", 1), r.qInt("page_size", 10), r.path, d -> hal.discussion(d, r.viewer)))));
        on("GET", "/sessions/(\\d+)/stream", this::stream);
        on("GET", "/sessions/(\\d+)/download", this::download);
        on("GET", "/media/([A-Za-z0-9_-]+)\\.mp4", this::media);
        on("GET", "/(files/.+)", this::file);
        on("GET", "/images/.+\\.png", r -> image());
        on("POST", "/sessions/(\\d+)/trackTime", this::trackTime);
        on("GET", "/utility/video/metadata", this::videoMetadata);
        on("POST", "/completions", this::completions);
        // community
        on("GET", "/projects/(\\d+)", r -> {
            Store.Project p = store.project(r.p(1));
            return p == null ? notFound("project") : json(200, hal.project(p, r.viewer));
        });
        on("POST", "/votes", this::vote);
        on("DELETE", "/votes/([\\d,]+)", this::unvote);
        on("POST", "/discussions", this::postDiscussion);
        on("GET", "/discussions/(\\d+)", r -> {
            Store.Discussion d = store.discussion(r.p(1));
            return d == null || store.isReported("DISCUSSION", d.id) ? notFound("discussion") : json(200, hal.discussion(d, r.viewer));
        });
        on("GET", "/discussions/(\\d+)/comments", r -> {
            Store.Discussion d = store.discussion(r.p(1));
            if (d == null) return notFound("discussion");
            List<Store.Comment> cs = new ArrayList<>(store.commentsOf(d.id));
            if ("newest".equals(r.q("sort")) || "recently-added".equals(r.q("sort"))) cs.sort(Comparator.comparing((Store.Comment c) -> c.createdAt).reversed());
            return json(200, hal.page("comments", cs, r.qInt("page", 1), r.qInt("page_size", 10), r.path, c -> hal.comment(c, r.viewer)));
        });
        on("GET", "/comments/(\\d+)", r -> {
            Store.Comment c = store.comment(r.p(1));
            return c == null || store.isReported("COMMENT", c.id) ? notFound("comment") : json(200, hal.comment(c, r.viewer));
        });
        on("POST", "/comments", this::postComment);
        on("POST", "/comments/(\\d+)/report", r -> {
            if (r.viewer == null) return unauthorized();
            if (store.comment(r.p(1)) == null) return notFound("comment");
            store.report(r.viewer.id, "COMMENT", String.valueOf(r.p(1)));
            return json(201, new JsonObject());
        });
        on("POST", "/wishlist", this::wishlist);
        on("POST", "/userTags", this::postUserTags);
        on("DELETE", "/userTags/([\\d,]+)", this::deleteUserTags);
        on("GET", "/search/classes", r -> json(200, hal.page("classes", search.run(r.q("q"), Search.parseRestFilter(r.q("filter")), r.q("sort"), null),
                r.qInt("page", 1), r.qInt("page_size", 10), "search/classes?q=" + enc(r.q("q")), c -> hal.course(c, r.viewer, false))));
        on("GET", "/search/suggestions", this::suggestions);
        // subscriptions
        on("GET", "/utility/subscriptionPlans", r -> {
            JsonArray plans = new JsonArray();
            store.subscriptionPlans.forEach(p -> plans.add(hal.plan(p)));
            return json(200, Hal.embedded("subscriptionPlans", plans));
        });
        on("POST", "/subscriptions", this::subscribe);
        // Stitch spaces (server-driven layouts)
        on("GET", "/stitch/home", this::stitchHome);
        on("GET", "/stitch/subscriptionPlans", this::stitchSubscriptionPlans);
        on("GET", "/stitch/browse", new BrowsePage(search, hal)::page);
        on("GET", "/certificates/m/([A-Za-z0-9_-]+)", new CertificatePage(store)::page);
        on("GET", "/stitch/explore", new ExplorePage(store, search, hal)::page);
        // the signed-in user's saved classes, as My Classes' "Saved" link (solmerix://your_classes) opens it
        on("GET", "/stitch/yourClasses/saved", r -> {
            if (r.viewer == null) return unauthorized();
            JsonArray blocks = new JsonArray();
            blocks.add(courseBlock("carousel", "Saved Classes", store.wishlist.stream().filter(w -> w.userId == r.viewer.id)
                    .map(w -> store.course(w.sku)).collect(Collectors.toList()), r.viewer));
            return json(200, spaces(r.path, blocks, hal.url("")));
        });
        // My Classes' Watch History and Lists, and the page of a list's classes that a list opens
        on("GET", "/stitch/yourClasses/watch", r -> r.viewer == null ? unauthorized()
                : classRowsPage(r, "Watch History", store.watchHistory(r.viewer.id), "The classes you watch show here."));
        on("GET", "/stitch/yourClasses", this::stitchClassLists);
        on("GET", "/stitch/yourClasses/lists/(\\d+)", r -> {
            Store.ClassList list = store.classLists.stream().filter(l -> l.id == r.p(1)).findFirst().orElse(null);
            if (r.viewer == null) return unauthorized();
            if (list == null || list.userId != r.viewer.id) return notFound("list");
            return classRowsPage(r, list.title, list.skus.stream().map(store::course).collect(Collectors.toList()), "This list has no classes yet.");
        });
    }

    private void on(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    /** Null when no route matches. */
    MockResponse dispatch(String method, String path, Map<String, String> query, String body, String session) throws Exception {
        Integer viewerId = session == null ? null : store.sessions.get(session);
        Store.User viewer = viewerId == null ? null : store.user(viewerId);
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(p);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Req r = new Req(method, p, query, body, viewer, session);
            r.m = m;
            return route.handler.handle(r);
        }
        return pathKnown ? error(405, "Method not allowed") : null;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static MockResponse error(int code, String message) {
        return json(code, Hal.errors(message));
    }

    /** An error with the API's numeric error code, as the app tells receipt refusals apart by it. */
    static MockResponse error(int status, int code, String message) {
        JsonObject body = Hal.errors(message);
        body.getAsJsonArray("errors").get(0).getAsJsonObject().addProperty("code", code);
        return json(status, body);
    }

    static MockResponse unauthorized() {
        return error(401, "You must be signed in to do that.");
    }

    static MockResponse notFound(String what) {
        return error(404, "No such " + what + ".");
    }

    static MockResponse noContent() {
        return new MockResponse().setResponseCode(204);
    }

    static String enc(String s) {
        return s == null ? "" : java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            q.put(k, v);
        }
        return q;
    }

    private interface UserFn {
        MockResponse apply(Store.User u) throws Exception;
    }

    private interface CourseFn {
        MockResponse apply(Store.Course c) throws Exception;
    }

    private MockResponse withUser(int id, UserFn fn) throws Exception {
        Store.User u = store.user(id);
        return u == null ? notFound("user") : fn.apply(u);
    }

    private MockResponse withCourse(int sku, CourseFn fn) throws Exception {
        Store.Course c = store.course(sku);
        return c == null ? notFound("class") : fn.apply(c);
    }

    /** The user a /users/{u}/... read is about: the viewer when it is them, else that user. */
    private Store.User orViewer(Req r, int userId) {
        if (r.viewer != null && r.viewer.id == userId) return r.viewer;
        return store.user(userId);
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        }
        return null;
    }

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsJsonObject()));
        else if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private MockResponse signedIn(Store.User u, int code) {
        String token = store.newToken();
        store.sessions.put(token, u.id);
        return json(code, hal.user(u, u))
                .addHeader("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    // ---- session ---------------------------------------------------------------------------------

    private MockResponse login(Req r) {
        JsonObject b = r.json().getAsJsonObject();
        Store.User u = store.userByEmail(str(b, "email"));
        if (u == null || !Objects.equals(u.password, str(b, "password"))) {
            return error(401, "The email or password you entered is incorrect.");
        }
        return signedIn(u, 200);
    }

    private MockResponse signup(Req r) {
        JsonObject b = r.json().getAsJsonObject();
        String email = str(b, "email");
        String password = str(b, "password");
        String first = str(b, "firstName", "first_name");
        if (email == null || !email.contains("@")) return error(422, "Please enter a valid email address.");
        if (password == null || password.length() < 8) return error(422, "Your password must be at least 8 characters.");
        if (first == null || first.isBlank()) return error(422, "Please enter your first name.");
        if (store.userByEmail(email) != null) return error(409, "An account with this email already exists.");
        String token = str(b, "deviceVerificationToken");
        if (token != null && !store.antiBotTokens.remove(token)) return error(403, "The verification token is not valid.");
        Store.User u = new Store.User();
        u.id = store.newId();
        u.email = email.trim();
        u.password = password;
        u.firstName = first.trim();
        u.lastName = Objects.requireNonNullElse(str(b, "lastName", "last_name"), "");
        u.createdAt = Store.now();
        u.showIatOnboarding = true;
        u.pic = "https://images.invalid/users/default.png";
        store.users.add(u);
        return signedIn(u, 201);
    }

    /** Google/Facebook stand-in: the token is read as "email:&lt;address&gt;" of an existing user. */
    private MockResponse socialLogin(Req r, String tokenKey, boolean signUp) {
        // Google Sign-In ID tokens are signed JWTs and Facebook access tokens are opaque strings
        // issued by Facebook, so a token from either real SDK never starts with "email:" and is
        // refused here with 401. This stub checks nothing with Google or Facebook. Even the
        // sign-up route only looks up an existing user and never adds one.
        String token = str(r.json().getAsJsonObject(), tokenKey);
        Store.User u = token != null && token.startsWith("email:") ? store.userByEmail(token.substring(6)) : null;
        if (u == null) return error(401, "This sign-in token was not accepted.");
        return signedIn(u, signUp ? 201 : 200);
    }

    private MockResponse logout(Req r) {
        if (r.session != null) store.sessions.remove(r.session);
        return json(200, new JsonObject())
                .addHeader("Set-Cookie", SESSION_COOKIE + "=deleted; Path=/; Max-Age=0");
    }

    private MockResponse antiBotToken(Req r) {
        String token = store.newToken();
        store.antiBotTokens.add(token);
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("deviceVerificationToken", token);
        JsonObject exp = new JsonObject();
        exp.addProperty("date", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusHours(1)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")));
        exp.addProperty("timezone_type", "3");
        exp.addProperty("timezone", "UTC");
        o.add("expiresAt", exp);
        return json(200, o);
    }

    private MockResponse track(Req r) {
        Store.TrackedEvent e = new Store.TrackedEvent();
        e.userId = r.viewer == null ? null : r.viewer.id;
        e.path = r.path;
        JsonElement b = r.json();
        e.body = b.isJsonObject() ? b.getAsJsonObject() : Hal.embedded("items", b);
        store.events.add(e);
        return json(200, new JsonObject());
    }

    private MockResponse updateUser(Req r) {
        if (r.viewer == null) return unauthorized();
        if (r.viewer.id != r.p(1)) return error(403, "You can only change your own profile.");
        JsonObject b = r.json().getAsJsonObject();
        String vanity = str(b, "vanity_username");
        if (vanity != null) {
            boolean taken = store.users.stream().anyMatch(u -> u.id != r.viewer.id && vanity.equalsIgnoreCase(u.vanityUsername));
            if (taken) return error(409, "That username is taken.");
            r.viewer.vanityUsername = vanity;
        }
        String headline = str(b, "headline");
        if (headline != null) r.viewer.headline = headline;
        return json(200, hal.user(r.viewer, r.viewer));
    }

    // ---- follows ---------------------------------------------------------------------------------

    private MockResponse followRelationship(Req r) {
        Store.User followee = store.user(r.p(2));
        if (followee == null) return notFound("user");
        JsonObject emb = new JsonObject();
        emb.add("followee", store.follows(r.p(1), followee.id) ? hal.user(followee, r.viewer) : JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        o.add("_embedded", emb);
        JsonObject links = new JsonObject();
        links.add("self", Hal.link(hal.url(r.path)));
        links.add("following", Hal.link(hal.url("users/" + r.p(1) + "/following")));
        links.add("followers", Hal.link(hal.url("users/" + followee.id + "/followers")));
        links.add("user", Hal.link(hal.url("users/" + followee.id)));
        o.add("_links", links);
        return json(200, o);
    }

    private MockResponse follow(Req r) {
        if (r.viewer == null) return unauthorized();
        Store.User followee = store.user(r.p(1));
        if (followee == null) return notFound("user");
        if (followee.id == r.viewer.id) return error(422, "You cannot follow yourself.");
        store.follow(r.viewer.id, followee.id);
        return json(201, hal.user(followee, r.viewer));
    }

    private MockResponse unfollow(Req r) {
        if (r.viewer == null) return unauthorized();
        if (r.viewer.id != r.p(2)) return error(403, "You can only change whom you follow.");
        store.unfollow(r.viewer.id, r.p(1));
        return noContent();
    }

    // ---- per-user data ---------------------------------------------------------------------------

    private JsonObject voteData(int userId, String type, int id) {
        Store.Vote v = store.vote(userId, type, id);
        JsonObject emb = new JsonObject();
        emb.add("vote", v == null ? JsonNull.INSTANCE : hal.vote(v));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty(type.toLowerCase(Locale.ROOT) + "_id", id);
        o.add("_embedded", emb);
        return o;
    }

    /** The ids in an id filter: "id:[3;7;12]" or "id:[3|7|12]" (empty when there is none). */
    static List<Integer> idFilter(String filter) {
        List<Integer> ids = new ArrayList<>();
        if (filter == null) return ids;
        Matcher m = Pattern.compile("ids?:\\[?([\\d;|,\\s]*)\\]?").matcher(filter);
        if (m.find()) {
            for (String s : m.group(1).split("[;|,\\s]+")) if (!s.isEmpty()) ids.add(Integer.parseInt(s));
        }
        return ids;
    }

    private MockResponse projectsUserData(Req r) {
        int userId = r.p(1);
        List<Integer> ids = idFilter(r.q("filter"));
        if (ids.isEmpty()) store.projects.forEach(p -> ids.add(p.id));
        JsonArray data = new JsonArray();
        for (int id : ids) data.add(voteData(userId, "Project", id));
        return json(200, Hal.embedded("projects-user-data", data));
    }

    private MockResponse projectUserData(Req r) {
        if (store.project(r.p(2)) == null) return notFound("project");
        return json(200, voteData(r.p(1), "Project", r.p(2)));
    }

    private MockResponse discussionsUserData(Req r) {
        int userId = r.p(1);
        List<Integer> ids = idFilter(r.q("filter"));
        if (ids.isEmpty()) store.discussions.forEach(d -> ids.add(d.id));
        JsonArray data = new JsonArray();
        for (int id : ids) data.add(voteData(userId, "Discussion", id));
        return json(200, Hal.embedded("discussions-user-data", data));
    }

    private MockResponse wishlistUserData(Req r) {
        Store.WishlistItem w = store.wishlistItem(r.p(1), r.p(2));
        JsonObject emb = new JsonObject();
        emb.add("watchlist", w == null ? JsonNull.INSTANCE : hal.wishlistItem(w));
        Store.Enrollment e = store.enrollment(r.p(1), r.p(2));
        emb.add("roster", e == null ? JsonNull.INSTANCE : hal.roster(e));
        JsonObject o = new JsonObject();
        o.add("_embedded", emb);
        return json(200, o);
    }

    private MockResponse userClasses(Req r) {
        int userId = r.p(1);
        Store.User u = store.user(userId);
        if (u == null) return notFound("user");
        String filter = r.q("filter") == null ? "" : r.q("filter");
        List<Store.Course> list;
        if (filter.contains("wishlist")) {
            list = store.wishlist.stream().filter(w -> w.userId == userId)
                    .sorted(Comparator.comparing((Store.WishlistItem w) -> w.createdAt).reversed())
                    .map(w -> store.course(w.sku)).filter(Objects::nonNull).collect(Collectors.toList());
        } else if (filter.contains("teach")) {
            list = store.coursesOfTeacher(userId);
        } else {
            boolean completed = filter.contains("complete");
            list = store.enrollments.stream().filter(e -> e.userId == userId && !e.hidden)
                    .filter(e -> !completed || e.completedAt != null)
                    .sorted(Comparator.comparing((Store.Enrollment e) -> e.lastActiveAt == null ? "" : e.lastActiveAt).reversed())
                    .map(e -> store.course(e.sku)).filter(Objects::nonNull).collect(Collectors.toList());
        }
        Store.User viewer = orViewer(r, userId);
        return json(200, hal.page("classes", list, r.qInt("page", 1), r.qInt("page_size", 20),
                r.path + (filter.isEmpty() ? "" : "?filter=" + enc(filter)), c -> hal.course(c, viewer, true)));
    }

    // ---- classes ---------------------------------------------------------------------------------

    private MockResponse classes(Req r) {
        Map<String, List<String>> filter = Search.parseRestFilter(r.q("filter"));
        List<Store.Course> list = search.run(null, filter, r.q("sort"), null);
        int related = r.qInt("related_to", 0);
        if (related != 0) {
            Store.Course base = store.course(related);
            list.removeIf(c -> c.sku == related || (base != null && c.teacherId != base.teacherId
                    && c.tagIds.stream().noneMatch(base.tagIds::contains)));
        }
        return json(200, hal.page("classes", list, r.qInt("page", 1), r.qInt("page_size", 10),
                "classes?related_to=" + related + "&filter=" + enc(r.q("filter")), c -> hal.course(c, r.viewer, false)));
    }

    private MockResponse reviews(Req r) {
        Store.Course c = store.course(r.p(1));
        if (c == null) return notFound("class");
        List<Store.Review> list = store.reviewsOfCourse(c.sku).stream()
                .sorted(Comparator.comparing((Store.Review x) -> x.createdAt).reversed()).collect(Collectors.toList());
        Map<String, List<String>> filter = Search.parseRestFilter(r.q("filter"));
        if (filter.getOrDefault("hasTestimonial", List.of()).contains("true")) {
            list.removeIf(x -> x.testimonial == null || x.testimonial.isBlank());
        }
        return json(200, hal.page("reviews", list, r.qInt("page", 1), r.qInt("page_size", 10), r.path, x -> hal.review(x, r.viewer)));
    }

    /**
     * Premium lessons play for members only, except a premium class's first lesson, which the app
     * shows open to everyone (LessonsPresenter never locks index 0); free classes play for everyone.
     */
    private MockResponse playable(Req r, int lessonId) {
        Store.Lesson l = store.lesson(lessonId);
        if (l == null) return notFound("session");
        if (l.videoHashedId == null) return error(404, "This lesson has no video.");
        Store.Course c = store.courseOfLesson(lessonId);
        boolean firstLesson = c.lessons().get(0).id == lessonId;
        if (!c.isFree() && !firstLesson && (r.viewer == null || !r.viewer.isMember)) {
            return error(403, "This lesson is for Premium members.");
        }
        return null;
    }

    private MockResponse stream(Req r) {
        MockResponse denied = playable(r, r.p(1));
        if (denied != null) return denied;
        Store.Lesson l = store.lesson(r.p(1));
        JsonObject s = new JsonObject();
        s.addProperty("type", "mp4");
        s.addProperty("url", hal.url("media/" + l.videoHashedId + ".mp4"));
        JsonArray streams = new JsonArray();
        streams.add(s);
        JsonObject o = new JsonObject();
        o.add("streams", streams);
        return json(200, o);
    }

    private MockResponse download(Req r) throws IOException {
        MockResponse denied = playable(r, r.p(1));
        return denied != null ? denied : video();
    }

    private MockResponse media(Req r) throws IOException {
        boolean known = store.courses.stream().flatMap(c -> c.lessons().stream())
                .anyMatch(l -> r.m.group(1).equals(l.videoHashedId));
        return known ? video() : notFound("video");
    }

    /** A class resource file this backend serves (one whose seeded url is relative). */
    private MockResponse file(Req r) {
        return store.courses.stream().flatMap(c -> c.resources.stream())
                .filter(f -> f.content != null && f.url.equals(r.m.group(1))).findFirst()
                .map(f -> new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                        .setBody(f.content))
                .orElseGet(() -> notFound("file"));
    }

    static byte[] sampleVideo() throws IOException {
        try (InputStream in = Objects.requireNonNull(RestApi.class.getResourceAsStream("sample.mp4"))) {
            return in.readAllBytes();
        }
    }

    /**
     * Each video this stub serves, whether streamed through media/ or fetched from a lesson's
     * download route, is the same bundled sample.mp4, whatever lesson or video id was asked for.
     */
    private static MockResponse video() throws IOException {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "video/mp4")
                .setBody(new Buffer().write(sampleVideo()));
    }

    /** Every image this backend names (images/...png): one plain placeholder. */
    private static MockResponse image() throws IOException {
        // Each images/...png path gets the same bundled placeholder.png, whatever image the path
        // names.
        try (InputStream in = Objects.requireNonNull(RestApi.class.getResourceAsStream("placeholder.png"))) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(new Buffer().write(in.readAllBytes()));
        }
    }

    private MockResponse trackTime(Req r) {
        if (r.viewer == null) return unauthorized();
        if (store.lesson(r.p(1)) == null) return notFound("session");
        for (JsonObject t : objects(r.json())) {
            String time = str(t, "time");
            if (time != null) store.trackTime(r.viewer.id, r.p(1), (int) Double.parseDouble(time));
        }
        return json(201, new JsonObject());
    }

    private MockResponse videoMetadata(Req r) {
        Store.Course c = store.course(r.qInt("class_sku", 0));
        if (c == null) return notFound("class");
        long size;
        try {
            // The reported size is sample.mp4's length multiplied by the number of lessons that
            // have a video. It is not the size of each lesson's own video, and it falls back to 0
            // if the sample cannot be read.
            size = (long) sampleVideo().length * c.lessons().stream().filter(l -> l.videoHashedId != null).count();
        } catch (IOException e) {
            size = 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_videos_size", size);
        o.addProperty("class_sku", c.sku);
        return json(200, o);
    }

    private MockResponse completions(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonObject b = r.json().getAsJsonObject();
        String session = str(b, "session_id", "sessionId", "video_id");
        // the legacy client names a lesson as {"target_type":"Session","target_id":id} beside its class sku
        if (session == null && "Session".equalsIgnoreCase(str(b, "target_type"))) session = str(b, "target_id");
        String sku = str(b, "parent_class_sku", "class_sku", "sku");
        if (session != null) {
            Store.Lesson l = store.lesson(Integer.parseInt(session));
            if (l == null) return notFound("session");
            store.trackTime(r.viewer.id, l.id, l.durationSeconds);
        } else if (sku != null) {
            if (store.complete(r.viewer.id, Integer.parseInt(sku)) == null) return notFound("class");
        } else {
            return error(422, "Name a session_id or a parent_class_sku.");
        }
        return json(201, new JsonObject());
    }

    // ---- community -------------------------------------------------------------------------------

    private MockResponse vote(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonElement body = r.json();
        JsonArray created = new JsonArray();
        for (JsonObject v : objects(body)) {
            String type = str(v, "voteable_type");
            String id = str(v, "voteable_id");
            if (type == null || id == null) return error(422, "voteable_type and voteable_id are required.");
            int vid = Integer.parseInt(id);
            boolean exists = switch (type.toLowerCase(Locale.ROOT)) {
                case "project" -> store.project(vid) != null;
                case "discussion" -> store.discussion(vid) != null;
                case "comment" -> store.comment(vid) != null;
                default -> false;
            };
            if (!exists) return notFound(type);
            created.add(hal.vote(store.addVote(r.viewer.id, type, vid)));
        }
        if (body.isJsonArray()) return json(201, Hal.embedded("votes", created));
        return json(201, created.get(0));
    }

    private MockResponse unvote(Req r) {
        if (r.viewer == null) return unauthorized();
        for (String id : r.m.group(1).split(",")) {
            int vid = Integer.parseInt(id);
            store.votes.removeIf(v -> v.id == vid && v.userId == r.viewer.id);
        }
        return noContent();
    }

    private MockResponse postDiscussion(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonObject b = r.json().getAsJsonObject();
        String sku = str(b, "discussable_id");
        String text = str(b, "description");
        if (sku == null || store.course(Integer.parseInt(sku)) == null) return notFound("class");
        if (text == null || text.isBlank()) return error(422, "A discussion needs some text.");
        Store.Discussion d = new Store.Discussion();
        d.id = store.newId();
        d.courseSku = store.course(Integer.parseInt(sku)).sku;
        d.userId = r.viewer.id;
        d.type = Objects.requireNonNullElse(str(b, "type"), "discussion");
        d.description = text;
        d.createdAt = Store.now();
        store.discussions.add(d);
        store.enroll(r.viewer.id, d.courseSku);
        return json(201, hal.discussion(d, r.viewer));
    }

    private MockResponse postComment(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonObject b = r.json().getAsJsonObject();
        String id = str(b, "commentable_id");
        String text = str(b, "comment");
        Store.Discussion d = id == null ? null : store.discussion(Integer.parseInt(id));
        if (d == null) return notFound("discussion");
        if (text == null || text.isBlank()) return error(422, "A comment needs some text.");
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.discussionId = d.id;
        c.userId = r.viewer.id;
        c.comment = text;
        c.createdAt = Store.now();
        store.comments.add(c);
        return json(201, hal.comment(c, r.viewer));
    }

    private MockResponse wishlist(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonElement body = r.json();
        JsonArray saved = new JsonArray();
        for (JsonObject w : objects(body)) {
            String sku = str(w, "sku", "parent_sku");
            Store.Course c = sku == null ? null : store.course(Integer.parseInt(sku));
            if (c == null) return notFound("class");
            saved.add(hal.wishlistItem(store.save(r.viewer.id, c.sku)));
        }
        if (body.isJsonArray()) return json(201, Hal.embedded("wishlist", saved));
        return json(201, saved.get(0));
    }

    private MockResponse postUserTags(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonElement body = r.json();
        JsonArray created = new JsonArray();
        for (JsonObject t : objects(body)) {
            String tagId = str(t, "tag_id");
            Store.Tag tag = tagId == null ? null : store.tag(Integer.parseInt(tagId));
            if (tag == null) return notFound("tag");
            Store.UserTag ut = store.userTags.stream().filter(x -> x.userId == r.viewer.id && x.tagId == tag.id).findFirst().orElse(null);
            if (ut == null) {
                ut = new Store.UserTag();
                ut.id = store.newId();
                ut.userId = r.viewer.id;
                ut.tagId = tag.id;
                store.userTags.add(ut);
            }
            created.add(hal.userTag(ut));
        }
        if (body.isJsonArray()) return json(201, Hal.embedded("user-tags", created));
        return json(201, created.get(0));
    }

    private MockResponse deleteUserTags(Req r) {
        if (r.viewer == null) return unauthorized();
        for (String id : r.m.group(1).split(",")) {
            int tid = Integer.parseInt(id);
            store.userTags.removeIf(t -> t.id == tid && t.userId == r.viewer.id);
        }
        return noContent();
    }

    private MockResponse suggestions(Req r) {
        String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT).trim();
        JsonArray tags = new JsonArray();
        store.tags.stream().filter(t -> t.name.toLowerCase(Locale.ROOT).contains(q)).limit(5).forEach(t -> tags.add(hal.tag(t)));
        JsonArray teachers = new JsonArray();
        store.users.stream().filter(u -> u.isTeacher && u.fullName().toLowerCase(Locale.ROOT).contains(q)).limit(5)
                .forEach(u -> teachers.add(hal.user(u, r.viewer)));
        JsonObject o = new JsonObject();
        o.add("tags", tags);
        o.add("teachers", teachers);
        return json(200, o);
    }

    // ---- stitch spaces ---------------------------------------------------------------------------

    static JsonObject block(String type, String title, String itemType, JsonArray items) {
        JsonObject b = new JsonObject();
        b.addProperty("block_type", type);
        b.addProperty("block_title", title);
        b.addProperty("item_type", itemType);
        b.add("items", items);
        return b;
    }

    private JsonObject courseBlock(String type, String title, List<Store.Course> courses, Store.User viewer) {
        JsonArray items = new JsonArray();
        courses.stream().limit(10).forEach(c -> items.add(hal.course(c, viewer, false)));
        return block(type, title, "ParentClasses", items);
    }

    static JsonObject spaces(String selfPath, JsonArray blocks, String baseUrl) {
        JsonObject space = new JsonObject();
        space.addProperty("space_type", "vertical_list");
        space.addProperty("self_page_url", baseUrl + selfPath.substring(1));
        space.add("blocks", blocks);
        JsonArray list = new JsonArray();
        list.add(space);
        JsonObject o = new JsonObject();
        o.add("spaces", list);
        return o;
    }

    /** Home: continue watching (signed in), popular, free, staff picks and skills, from the store. */
    private MockResponse stitchHome(Req r) {
        JsonArray blocks = new JsonArray();
        if (r.viewer != null) {
            JsonArray resume = new JsonArray();
            store.enrollments.stream().filter(e -> e.userId == r.viewer.id && !e.hidden && e.completedAt == null)
                    .sorted(Comparator.comparing((Store.Enrollment e) -> e.lastActiveAt == null ? "" : e.lastActiveAt).reversed())
                    .forEach(e -> {
                        Store.Course c = store.course(e.sku);
                        Store.Lesson l = e.currentLessonId != 0 ? store.lesson(e.currentLessonId) : c.lessons().get(0);
                        JsonObject item = new JsonObject();
                        item.add("class", hal.course(c, r.viewer, false));
                        item.add("session", hal.session(c, store.unitOfLesson(l.id), l, c.lessons().indexOf(l), r.viewer));
                        resume.add(ExplorePage.withOpenClassDetails(item, c.sku));
                    });
            if (resume.size() > 0) blocks.add(block("row", "Continue Watching", "ResumeClassData", resume));
        }
        blocks.add(courseBlock("carousel", "Popular Classes", search.run(null, Map.of(), "students", null), r.viewer));
        // Free classes as class rows: a header, then one row block per class.
        blocks.add(block("header", "Free Classes", "none", new JsonArray()));
        classRows(blocks, search.run(null, Map.of("enrollmentType", List.of("FREE")), "students", null), r.viewer);
        blocks.add(courseBlock("carousel", "Staff Picks", search.run(null, Map.of("isStaffPick", List.of("true")), "PUBLISH_TIME", null), r.viewer));
        blocks.add(ExplorePage.skills(store, hal));
        return json(200, spaces(r.path, blocks, hal.url("")));
    }

    /** One class row block per class, each opening its class. */
    private void classRows(JsonArray blocks, List<Store.Course> courses, Store.User viewer) {
        for (Store.Course c : courses) {
            JsonArray row = new JsonArray();
            row.add(ExplorePage.withOpenClassDetails(hal.course(c, viewer, false), c.sku));
            blocks.add(block("row", c.title, "ParentClasses", row));
        }
    }

    /** A header, then a row per class; with none, the page's empty state. */
    private MockResponse classRowsPage(Req r, String title, List<Store.Course> courses, String emptyText) {
        JsonArray blocks = new JsonArray();
        blocks.add(block("header", title, "none", new JsonArray()));
        classRows(blocks, courses, r.viewer);
        if (courses.isEmpty()) blocks.add(emptyPage("No classes yet", emptyText));
        return json(200, spaces(r.path, blocks, hal.url("")));
    }

    /** An empty page block: its title, a text and the empty list icon. */
    private static JsonObject emptyPage(String title, String text) {
        JsonObject subtitle = new JsonObject();
        subtitle.addProperty("accessory_type", "text");
        subtitle.addProperty("id", "text");
        subtitle.addProperty("title", text);
        JsonObject icon = new JsonObject();
        icon.addProperty("accessory_type", "icon");
        icon.addProperty("id", "icon");
        icon.addProperty("icon_id", "classes_list_empty");
        JsonArray accessories = new JsonArray();
        accessories.add(subtitle);
        accessories.add(icon);
        JsonObject empty = block("empty_page", title, "none", new JsonArray());
        empty.add("accessories", accessories);
        return empty;
    }

    /**
     * My Classes' Lists (customListsOnly=1): a row per list of the signed-in user, as a CustomList item
     * (its classes' covers, their count, and an open_list_details action to the page of its classes).
     */
    private MockResponse stitchClassLists(Req r) {
        if (!"1".equals(r.q("customListsOnly"))) return error(404, "Not served by the local backend: GET " + r.path + " without customListsOnly=1");
        if (r.viewer == null) return unauthorized();
        JsonArray blocks = new JsonArray();
        blocks.add(block("header", "Lists", "none", new JsonArray()));
        for (Store.ClassList list : store.classLists) {
            if (list.userId != r.viewer.id) continue;
            JsonObject item = new JsonObject();
            JsonArray images = new JsonArray();
            list.skus.forEach(sku -> images.add(store.course(sku).image));
            item.add("image_urls", images);
            item.addProperty("num_classes", list.skus.size());
            JsonArray actions = new JsonArray();
            actions.add(ExplorePage.action("open_list_details", "none",
                    ExplorePage.appLink("your_classes", "/stitch/yourClasses/lists/" + list.id, list.title)));
            item.add("actions", actions);
            JsonArray row = new JsonArray();
            row.add(item);
            blocks.add(block("row", list.title, "CustomList", row));
        }
        if (blocks.size() == 1) blocks.add(emptyPage("No lists yet", "Lists you make of classes show here."));
        return json(200, spaces(r.path, blocks, hal.url("")));
    }

    /** The membership page: a header, the plans' benefits and one content block per plan. */
    private MockResponse stitchSubscriptionPlans(Req r) {
        JsonArray blocks = new JsonArray();
        blocks.add(block("header", "Get unlimited access", "none", new JsonArray()));
        JsonArray benefits = new JsonArray();
        for (String[] b : new String[][] {{"play_button_in_circle_grey", "Every class, premium included"}, {"download_cloud_grey", "Offline viewing"},
                {"no_ads", "No ads"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("icon_id", b[0]);
            o.addProperty("message", b[1]);
            benefits.add(o);
        }
        blocks.add(block("grid", "What you get", "SubscriptionPlanBenefit", benefits));
        for (Store.SubscriptionPlan p : store.subscriptionPlans) {
            // The content block shows its text accessories (a centred subtitle), not its title.
            JsonObject subtitle = new JsonObject();
            subtitle.addProperty("accessory_type", "subtitle");
            subtitle.addProperty("id", "center_aligned");
            subtitle.addProperty("title", p.name + " " + p.currencySymbol + p.price + " / " + p.billingPeriod);
            JsonObject content = block("content", p.name, "none", new JsonArray());
            JsonArray accessories = new JsonArray();
            accessories.add(subtitle);
            content.add("accessories", accessories);
            blocks.add(content);
        }
        // One button per plan: it picks the plan (plan_selected, with the plan as data), then buys it.
        JsonArray buttons = new JsonArray();
        for (Store.SubscriptionPlan p : store.subscriptionPlans) {
            JsonObject pick = new JsonObject();
            pick.addProperty("action_type", "plan_selected");
            pick.addProperty("data_type", "SubscriptionPlan");
            JsonArray data = new JsonArray();
            data.add(hal.plan(p));
            pick.add("data", data);
            JsonObject buy = new JsonObject();
            buy.addProperty("action_type", "purchase_plan");
            buy.addProperty("data_type", "none");
            JsonArray actions = new JsonArray();
            actions.add(pick);
            actions.add(buy);
            JsonObject button = new JsonObject();
            button.addProperty("accessory_type", "primary_button");
            button.addProperty("id", "purchase_" + p.planId);
            button.addProperty("title", "Choose " + p.name);
            button.add("actions", actions);
            buttons.add(button);
        }
        JsonObject buttonBar = block("button_bar", null, "none", new JsonArray());
        buttonBar.add("accessories", buttons);
        blocks.add(buttonBar);
        return json(200, spaces(r.path, blocks, hal.url("")));
    }

    // ---- subscriptions ---------------------------------------------------------------------------

    /**
     * Google Play receipts: purchase tokens listed in the seed as "valid" grant membership once;
     * "expired" ones, already claimed ones and unknown ones are refused with an error message.
     */
    private MockResponse subscribe(Req r) {
        if (r.viewer == null) return unauthorized();
        JsonObject b = r.json().getAsJsonObject();
        String token = str(b, "google_play_token");
        String planId = str(b, "plan_id");
        String productId = str(b, "google_play_product_id");
        Store.SubscriptionPlan plan = store.subscriptionPlans.stream()
                .filter(p -> p.planId.equals(planId) || p.sku.equals(productId)).findFirst().orElse(null);
        if (plan == null) return error(422, "Unknown subscription plan.");
        // Google Play purchase tokens are normally checked through Google Play's own API. This
        // stub asks nothing of Google and decides only from the seeded purchaseTokens map, so the
        // token from a real purchase that was not seeded gets error code 294.
        String state = token == null ? null : store.purchaseTokens.get(token);
        if (state == null) return error(400, 294, "The purchase token is not valid.");
        if ("expired".equals(state)) return error(400, 293, "This purchase has expired.");
        synchronized (store) {
            if (store.subscriptions.stream().anyMatch(s -> s.purchaseToken.equals(token))) {
                return error(409, 291, "This purchase has already been claimed.");
            }
            Store.Subscription s = new Store.Subscription();
            s.userId = r.viewer.id;
            s.planId = plan.planId;
            s.purchaseToken = token;
            s.productId = productId;
            s.createdAt = Store.now();
            store.subscriptions.add(s);
        }
        r.viewer.isMember = true;
        r.viewer.planType = plan.billingPeriod;
        return json(201, Hal.embedded("user", hal.user(r.viewer, r.viewer)));
    }
}
