/*
 * Stand-in, not the real backend: renders Store records as the HAL-style, snake_case JSON the
 * app's REST models read (_embedded, _links, _links.next_page.href). Every value is computed from
 * the store at request time.
 */
package com.solmerix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Function;

/**
 * Builds Gson JSON objects from records in a shared Store for users, classes with their units and
 * sessions, projects, votes, comments, discussions, reviews, wishlist items, tags, rosters, plans
 * and error bodies, reading counts and related records from the store on every call. Links are
 * built by url(), which joins base with a path after dropping one leading slash. page() takes one
 * slice of a list by 1-based page and page size (10 when the size is zero or less). It adds self,
 * first and last links, plus next only when more items follow and previous only when the page is
 * past 1. user() adds the owner-only fields only when the viewer's id matches. session() withholds
 * the video id for any lesson past index 0 in a class that is not free, unless the viewer is a
 * member.
 */
final class Hal {

    private final Store store;
    private final String base; // ends with "/"

    Hal(Store store, String base) {
        this.store = store;
        this.base = base;
    }

    String url(String path) {
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    static JsonObject link(String href) {
        JsonObject o = new JsonObject();
        o.addProperty("href", href);
        return o;
    }

    static JsonObject embedded(String key, JsonElement value) {
        JsonObject e = new JsonObject();
        e.add(key, value);
        JsonObject o = new JsonObject();
        o.add("_embedded", e);
        return o;
    }

    /** One page of a list: {_embedded: {key: [...]}, _links: {self, first_page, next_page?, ...}, total}. */
    <T> JsonObject page(String key, List<T> all, int page, int pageSize, String path, Function<T, JsonElement> render) {
        int size = pageSize <= 0 ? 10 : pageSize;
        int p = Math.max(page, 1);
        int from = Math.min((p - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        JsonArray items = new JsonArray();
        for (T t : all.subList(from, to)) items.add(render.apply(t));
        JsonObject o = embedded(key, items);
        JsonObject links = new JsonObject();
        String sep = path.contains("?") ? "&" : "?";
        int last = Math.max(1, (all.size() + size - 1) / size);
        links.add("self", link(url(path + sep + "page=" + p + "&page_size=" + size)));
        links.add("first_page", link(url(path + sep + "page=1&page_size=" + size)));
        links.add("last_page", link(url(path + sep + "page=" + last + "&page_size=" + size)));
        if (to < all.size()) links.add("next_page", link(url(path + sep + "page=" + (p + 1) + "&page_size=" + size)));
        if (p > 1) links.add("previous_page", link(url(path + sep + "page=" + (p - 1) + "&page_size=" + size)));
        o.add("_links", links);
        o.addProperty("total", all.size());
        o.addProperty("page", p);
        return o;
    }

    // ---- users -----------------------------------------------------------------------------------

    JsonObject user(Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("username", u.id);
        o.addProperty("id", u.id);
        o.addProperty("gid", "User:" + u.id);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("full_name", u.fullName());
        o.addProperty("headline", u.headline);
        o.addProperty("url", url("users/" + u.id));
        o.addProperty("vanity_username", u.vanityUsername);
        o.addProperty("pic", u.pic);
        o.addProperty("pic_sm", u.pic);
        o.addProperty("pic_lg", u.pic);
        o.addProperty("is_teacher", u.isTeacher);
        o.addProperty("is_member", u.isMember);
        o.addProperty("is_ios_member", false);
        o.addProperty("membership_label", u.isMember ? "Premium Member" : "Free Member");
        o.addProperty("num_followers", store.followersOf(u.id).size());
        o.addProperty("numFollowers", store.followersOf(u.id).size());
        o.addProperty("numFollowing", store.followingOf(u.id).size());
        o.addProperty("is_profile_private", u.isProfilePrivate);
        o.addProperty("plan_type", u.isMember ? u.planType : null);
        if (viewer != null && viewer.id == u.id) {
            // the signed-in user's own record carries the AppUser fields
            o.addProperty("email", u.email);
            o.addProperty("membership_level", u.isMember ? "premium" : "free");
            o.addProperty("language_preference", u.languagePreference);
            // the app counts any subscription object as membership (AppUser.isMember): members only
            if (u.isMember) {
                JsonObject sub = new JsonObject();
                Store.Subscription s = store.subscriptions.stream().filter(x -> x.userId == u.id).reduce((a, b) -> b).orElse(null);
                sub.addProperty("state", "active");
                sub.addProperty("plan_type", u.planType);
                sub.addProperty("payment_method", s != null ? "GOOGLE_PLAY" : "STRIPE");
                sub.addProperty("next_billing_date", "2027-01-01");
                o.add("subscription", sub);
            }
        }
        JsonObject links = new JsonObject();
        links.add("self", link(url("users/" + u.id)));
        links.add("classes", link(url("users/" + u.id + "/classes")));
        links.add("wishlist", link(url("users/" + u.id + "/classes?filter=wishlisted")));
        links.add("userTags", link(url("users/" + u.id + "/userTags")));
        links.add("projects", link(url("users/" + u.id + "/projects")));
        links.add("following", link(url("users/" + u.id + "/following")));
        links.add("followers", link(url("users/" + u.id + "/followers")));
        o.add("_links", links);
        return o;
    }

    // ---- classes ---------------------------------------------------------------------------------

    static String duration(int seconds) {
        int h = seconds / 3600, m = (seconds % 3600) / 60;
        return h > 0 ? h + "h " + m + "m" : m + "m";
    }

    static String clock(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    JsonObject course(Store.Course c, Store.User viewer, boolean withSessions) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("sku", c.sku);
        o.addProperty("gid", "Class:" + c.id);
        o.addProperty("title", c.title);
        o.addProperty("description", c.description);
        o.addProperty("image_huge", c.image);
        o.addProperty("image_small", c.image);
        o.addProperty("image_thumbnail", c.image);
        o.addProperty("web_url", url("classes/" + c.sku));
        o.addProperty("enrollment_type", c.enrollmentType);
        o.addProperty("price", c.price);
        List<Store.Lesson> lessons = c.lessons();
        o.addProperty("num_videos", lessons.size());
        o.addProperty("total_videos_duration", duration(c.durationSeconds()));
        o.addProperty("total_videos_duration_seconds", c.durationSeconds());
        List<Store.Review> reviews = store.reviewsOfCourse(c.sku);
        o.addProperty("num_reviews", reviews.size());
        o.addProperty("num_positive_reviews", reviews.stream().filter(r -> r.recommended).count());
        o.addProperty("num_students", store.studentCount(c));
        o.addProperty("num_projects", store.projectsOfCourse(c.sku).size());
        o.addProperty("num_discussions", store.discussionsOfCourse(c.sku).size());
        o.addProperty("is_solmerix_produced", c.isOriginal);
        o.addProperty("is_staff_pick", c.isStaffPick);
        o.addProperty("level", c.level);
        o.addProperty("published_at", c.publishedAt);
        JsonArray files = new JsonArray();
        for (Store.Resource r : c.resources) {
            JsonObject f = new JsonObject();
            f.addProperty("title", r.title);
            f.addProperty("url", r.content != null ? url(r.url) : r.url);
            f.addProperty("formattedFileSize", GraphQLApi.fileSize(r.sizeBytes));
            files.add(f);
        }
        o.add("resources", files);
        JsonObject links = new JsonObject();
        links.add("self", link(url("classes/" + c.sku)));
        links.add("teacher", link(url("users/" + c.teacherId)));
        links.add("units", link(url("classes/" + c.sku + "/units")));
        links.add("sessions", link(url("classes/" + c.sku + "/sessions")));
        links.add("category", link(url("categories/" + c.category)));
        o.add("_links", links);
        JsonObject emb = new JsonObject();
        Store.User t = store.user(c.teacherId);
        if (t != null) emb.add("teacher", user(t, viewer));
        if (withSessions) {
            JsonArray units = new JsonArray();
            JsonArray allSessions = new JsonArray();
            int index = 0;
            for (Store.Unit u : c.units) {
                JsonArray sessions = new JsonArray();
                for (Store.Lesson l : u.lessons) {
                    JsonObject s = session(c, u, l, index++, viewer);
                    sessions.add(s);
                    allSessions.add(s);
                }
                JsonObject unit = new JsonObject();
                unit.addProperty("id", u.id);
                unit.addProperty("parent_class_sku", c.sku);
                unit.addProperty("rank", c.units.indexOf(u));
                unit.addProperty("index", c.units.indexOf(u));
                unit.addProperty("title", u.title);
                unit.add("_embedded", embedded("sessions", embedded("sessions", sessions)).getAsJsonObject("_embedded"));
                units.add(unit);
            }
            emb.add("units", embedded("units", units));
            emb.add("sessions", embedded("sessions", allSessions));
            if (viewer != null) {
                Store.Enrollment e = store.enrollment(viewer.id, c.sku);
                if (e != null && e.currentLessonId != 0) {
                    Store.Lesson l = store.lesson(e.currentLessonId);
                    if (l != null) o.add("next_video_data", session(c, store.unitOfLesson(l.id), l, lessons.indexOf(l), viewer));
                }
            }
        }
        o.add("_embedded", emb);
        return o;
    }

    JsonObject session(Store.Course c, Store.Unit u, Store.Lesson l, int index, Store.User viewer) {
        JsonObject s = new JsonObject();
        s.addProperty("id", l.id);
        s.addProperty("unit_id", u == null ? 0 : u.id);
        s.addProperty("parent_class_sku", c.sku);
        s.addProperty("type", l.videoHashedId == null ? 2 : 1);
        s.addProperty("rank", index);
        s.addProperty("index", index);
        s.addProperty("title", l.title);
        // A premium lesson the viewer may not watch comes without its video id (the app's VideoMetadata.isLocked()).
        boolean locked = !c.isFree() && index != 0 && (viewer == null || !viewer.isMember);
        if (l.videoHashedId != null && !locked) {
            s.addProperty("video_hashed_id", l.videoHashedId);
            s.addProperty("video_hashed_id_alt", l.videoHashedId);
        } else {
            s.add("video_hashed_id", JsonNull.INSTANCE);
        }
        s.addProperty("video_duration", clock(l.durationSeconds));
        s.addProperty("video_duration_seconds", l.durationSeconds);
        int watched = viewer == null ? 0 : store.progressSeconds(viewer.id, l.id);
        s.addProperty("last_played_time", watched);
        String thumb = l.thumbnail != null ? l.thumbnail : c.image;
        s.addProperty("video_thumbnail_url", thumb);
        s.addProperty("video_mid_thumbnail_url", thumb);
        s.addProperty("image_thumbnail", thumb);
        s.addProperty("create_time", c.publishedAt);
        s.addProperty("update_time", c.publishedAt);
        s.addProperty("is_cloudflare_ready", l.videoHashedId != null);
        s.add("_links", linkObj("stream", url("sessions/" + l.id + "/stream")));
        if (viewer != null && l.durationSeconds > 0 && watched >= l.durationSeconds) {
            JsonObject completion = new JsonObject();
            completion.addProperty("session_id", l.id);
            s.add("_embedded", embedded("sessionCompletion", completion).getAsJsonObject("_embedded"));
        }
        return s;
    }

    static JsonObject linkObj(String name, String href) {
        JsonObject o = new JsonObject();
        o.add(name, link(href));
        return o;
    }

    // ---- community -------------------------------------------------------------------------------

    JsonObject project(Store.Project p, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("gid", "Project:" + p.id);
        o.addProperty("title", p.title);
        o.addProperty("description", p.description);
        o.addProperty("workspace", p.workspace);
        o.addProperty("views", p.views);
        o.addProperty("parent_class_sku", p.courseSku);
        o.addProperty("username", p.userId);
        o.addProperty("cover_full", p.coverUrl);
        o.addProperty("cover_thumbnail", p.coverUrl);
        o.addProperty("cover_width", p.coverWidth);
        o.addProperty("cover_height", p.coverHeight);
        int likes = store.likeCount("Project", p.id);
        o.addProperty("likes", likes);
        o.addProperty("num_likes", likes);
        o.addProperty("created_at", p.createdAt);
        o.addProperty("create_time", p.createdAt);
        o.add("_links", linkObj("self", url("projects/" + p.id)));
        JsonObject emb = new JsonObject();
        Store.User a = store.user(p.userId);
        if (a != null) emb.add("author", user(a, viewer));
        Store.Course parent = store.course(p.courseSku);
        if (parent != null) emb.add("parent_class", course(parent, viewer, false));
        if (viewer != null) {
            Store.Vote v = store.vote(viewer.id, "Project", p.id);
            emb.add("vote", v == null ? JsonNull.INSTANCE : vote(v));
        }
        o.add("_embedded", emb);
        return o;
    }

    JsonObject vote(Store.Vote v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("value", v.value);
        o.addProperty("user_id", v.userId);
        o.addProperty("username", v.userId);
        o.addProperty("voteable_id", v.voteableId);
        o.addProperty("voteable_type", v.voteableType);
        o.add("_links", linkObj("self", url("votes/" + v.id)));
        return o;
    }

    JsonObject comment(Store.Comment c, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("comment", c.comment);
        o.addProperty("commentable_id", c.discussionId);
        o.addProperty("commentable_type", "Discussion");
        o.addProperty("created_at", c.createdAt);
        Store.User a = store.user(c.userId);
        Store.Discussion d = store.discussion(c.discussionId);
        Store.Course course = d == null ? null : store.course(d.courseSku);
        o.addProperty("is_teacher", a != null && course != null && course.teacherId == a.id);
        o.addProperty("num_likes", store.likeCount("Comment", c.id));
        o.add("_links", linkObj("self", url("comments/" + c.id)));
        JsonObject emb = new JsonObject();
        if (a != null) emb.add("author", user(a, viewer));
        o.add("_embedded", emb);
        return o;
    }

    JsonObject discussion(Store.Discussion d, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("type", d.type);
        o.addProperty("description", d.description);
        o.addProperty("discussable_id", d.courseSku);
        o.addProperty("discussable_type", "Class");
        o.addProperty("parent_class_sku", d.courseSku);
        o.addProperty("created_at", d.createdAt);
        List<Store.Comment> comments = store.commentsOf(d.id);
        o.addProperty("num_comments", comments.size());
        o.addProperty("num_likes", store.likeCount("Discussion", d.id));
        o.add("_links", linkObj("self", url("discussions/" + d.id)));
        JsonObject emb = new JsonObject();
        Store.User a = store.user(d.userId);
        if (a != null) emb.add("author", user(a, viewer));
        if (!comments.isEmpty()) emb.add("latestComment", comment(comments.get(comments.size() - 1), viewer));
        o.add("_embedded", emb);
        return o;
    }

    JsonObject review(Store.Review r, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("status", 1);
        o.addProperty("recommended", r.recommended ? 1 : 0);
        o.addProperty("testimonial", r.testimonial);
        o.addProperty("create_time", r.createdAt);
        o.addProperty("update_time", r.createdAt);
        JsonObject links = new JsonObject();
        links.add("self", link(url("reviews/" + r.id)));
        links.add("reviewer", link(url("users/" + r.userId)));
        links.add("parentClass", link(url("classes/" + r.courseSku)));
        o.add("_links", links);
        JsonObject emb = new JsonObject();
        Store.User a = store.user(r.userId);
        if (a != null) emb.add("reviewer", user(a, viewer));
        o.add("_embedded", emb);
        return o;
    }

    JsonObject wishlistItem(Store.WishlistItem w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("username", String.valueOf(w.userId));
        o.addProperty("parent_sku", w.sku);
        o.addProperty("create_time", w.createdAt);
        JsonObject links = new JsonObject();
        links.add("self", link(url("wishlist/" + w.id)));
        links.add("parentClass", link(url("classes/" + w.sku)));
        o.add("_links", links);
        return o;
    }

    JsonObject userTag(Store.UserTag t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("tag_id", t.tagId);
        o.addProperty("username", t.userId);
        Store.Tag tag = store.tag(t.tagId);
        if (tag != null) o.addProperty("name", tag.name);
        JsonObject links = new JsonObject();
        links.add("self", link(url("userTags/" + t.id)));
        JsonObject tagLink = link(url("tags/" + t.tagId));
        if (tag != null) tagLink.addProperty("title", tag.name);
        links.add("tag", tagLink);
        o.add("_links", links);
        return o;
    }

    JsonObject tag(Store.Tag t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("slug", t.slug);
        o.addProperty("thumbnail_url", "https://images.invalid/tags/" + t.slug + ".png");
        o.addProperty("num_classes", store.courses.stream().filter(c -> c.tagIds.contains(t.id)).count());
        o.addProperty("num_followers", store.userTags.stream().filter(u -> u.tagId == t.id).count());
        return o;
    }

    JsonObject roster(Store.Enrollment e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("status", e.completedAt != null ? 2 : 1);
        o.addProperty("parent_class_sku", e.sku);
        o.addProperty("start_class_time", e.startedAt);
        o.addProperty("finish_class_time", e.completedAt);
        o.addProperty("last_active_time", e.lastActiveAt);
        o.addProperty("create_time", e.startedAt);
        o.addProperty("update_time", e.lastActiveAt);
        JsonObject links = new JsonObject();
        links.add("self", link(url("rosters/" + e.id)));
        links.add("parentClass", link(url("classes/" + e.sku)));
        o.add("_links", links);
        return o;
    }

    JsonObject plan(Store.SubscriptionPlan p) {
        JsonObject o = new JsonObject();
        o.addProperty("plan_id", p.planId);
        o.addProperty("sku", p.sku);
        o.addProperty("is_default", p.isDefault);
        o.addProperty("description", p.description);
        o.addProperty("name", p.name);
        o.addProperty("price", p.price);
        o.addProperty("billing_period", p.billingPeriod);
        o.addProperty("is_popular", p.isPopular);
        o.addProperty("currency_symbol", p.currencySymbol);
        o.addProperty("iso_currency_code", p.isoCurrencyCode);
        return o;
    }

    static JsonObject errors(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        JsonArray a = new JsonArray();
        a.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", a);
        o.addProperty("message", message);
        return o;
    }
}
