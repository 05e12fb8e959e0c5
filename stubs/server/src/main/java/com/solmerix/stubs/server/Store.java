/*
 * Stand-in, not the real backend: the in-memory data of the local backend (LocalBackend). It is
 * seeded from seed.json (shipped in this module's resources) at every start, and every request
 * reads and changes it. Nothing is persisted. Tests read it through LocalBackend.store().
 */
package com.solmerix.stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * All lists are thread-safe for reading while the server writes; compound changes go through the
 * synchronized methods of this class. Field names are the snake_case keys of seed.json in camelCase.
 */
public final class Store {

    // ---- seeded entities ---------------------------------------------------------------------

    public static final class User {
        public int id;                 // the numeric "username" the app's REST paths use
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public String headline;
        public String vanityUsername;
        public String pic;
        public boolean isTeacher;
        public boolean isMember;
        public String planType;        // monthly / annual, for members
        public String languagePreference = "en";
        public boolean isProfilePrivate;
        public boolean showIatOnboarding;
        public String createdAt;

        public String fullName() {
            return (firstName + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    public static final class Lesson {
        public int id;
        public String title;
        public int durationSeconds;
        /** Null for lessons without a video (the app reads video_hashed_id). */
        public String videoHashedId;
        public String thumbnail;
    }

    public static final class Unit {
        public int id;
        public String title;
        public List<Lesson> lessons = new ArrayList<>();
    }

    public static final class Resource {
        public String title;
        public String url;
        public long sizeBytes;
        /** The file's text, for a file this backend serves itself (its url then relative: files/...). */
        public String content;
    }

    public static final class Course {
        public int sku;
        public int id;
        public String title;
        public String description;
        public String projectDescription;
        public int teacherId;
        /** 0 = free (the app's isFree()), 1 = premium. */
        public int enrollmentType;
        public String level;           // BEGINNER / INTERMEDIATE / ADVANCED / ALL_LEVELS
        public String language = "EN";
        public String category;
        public String subcategory;
        public List<Integer> tagIds = new ArrayList<>();
        public boolean isStaffPick;
        public boolean isOriginal;
        public boolean hasBeenFeatured;
        public String publishedAt;
        public String price;
        public String image;
        public int baseStudentCount;   // students beyond the ones enrolled in this store
        public List<Resource> resources = new ArrayList<>();
        public List<Unit> units = new ArrayList<>();

        public List<Lesson> lessons() {
            List<Lesson> all = new ArrayList<>();
            for (Unit u : units) all.addAll(u.lessons);
            return all;
        }

        public int durationSeconds() {
            return lessons().stream().mapToInt(l -> l.durationSeconds).sum();
        }

        public boolean isFree() {
            return enrollmentType == 0;
        }
    }

    public static final class Project {
        public int id;
        public int courseSku;
        public int userId;
        public String title;
        public String description;
        public String coverUrl;
        public int coverWidth;
        public int coverHeight;
        public String createdAt;
        public String workspace;       // the project's body: <p>text</p> and <p><img src="..."></p> paragraphs
        public int views;
    }

    public static final class Discussion {
        public int id;
        public int courseSku;
        public int userId;
        public String type = "discussion";
        public String description;
        public String createdAt;
    }

    public static final class Comment {
        public int id;
        public int discussionId;
        public int userId;
        public String comment;
        public String createdAt;
    }

    public static final class Review {
        public int id;
        public int courseSku;
        public int userId;
        public boolean recommended;
        public String testimonial;
        public String createdAt;
    }

    public static final class Tag {
        public int id;
        public String name;
        public String slug;
        public boolean isApproved = true;
        public boolean isNew;
    }

    public static final class LearningPathItem {
        public int courseSku;
        public String title;
        public String description;
    }

    public static final class LearningPath {
        public String id;
        public String slug;
        public String title;
        public String description;
        public String coverImage;
        public String level;
        public String materialsDescription;
        public String finalProductDescription;
        public List<LearningPathItem> items = new ArrayList<>();
    }

    public static final class Badge {
        public String id;
        public String key;
        public String title;
        public String description;
        /** LIFETIME, MILESTONE or COMMUNITY: the GraphQL type it is served as. */
        public String kind;
        public int total;              // milestone target (completed classes)
        public String completedImage;
        public String incompleteImage;
        public String animation;
    }

    public static final class Certificate {
        public String id;
        public String key;
        public int userId;
        public int courseSku;
        public String issuedAt;
        public String imageUrl;
    }

    public static final class SubscriptionPlan {
        public String planId;
        public String sku;
        public String name;
        public String description;
        public String price;
        public String billingPeriod;
        public String currencySymbol;
        public String isoCurrencyCode;
        public boolean isDefault;
        public boolean isPopular;
    }

    // ---- state changed by requests -------------------------------------------------------------

    public static final class Follow {
        public int followerId;
        public int followeeId;
    }

    public static final class WishlistItem {
        public int id;
        public int userId;
        public int sku;
        public String createdAt;
    }

    /** A user's enrollment in a class ("roster"); hidden by hideUserClass, completed by completions. */
    public static final class Enrollment {
        public int id;
        public int userId;
        public int sku;
        public String startedAt;
        public String lastActiveAt;
        public String completedAt;
        public boolean hidden;
        public int currentLessonId;
    }

    public static final class Vote {
        public int id;
        public int userId;
        public String voteableType;    // Project, Discussion, Comment
        public int voteableId;
        public int value = 1;
    }

    public static final class UserTag {
        public int id;
        public int userId;
        public int tagId;
    }

    public static final class Report {
        public int userId;
        public String contentType;     // USER, CLASS, PROJECT, DISCUSSION, COMMENT, REVIEW
        public String contentId;
        public String createdAt;
    }

    public static final class LessonProgress {
        public int userId;
        public int lessonId;
        public int seconds;
        public String updatedAt;
    }

    /** A user's list of classes (My Classes' Lists). */
    public static final class ClassList {
        public int id;
        public int userId;
        public String title;
        public List<Integer> skus = new ArrayList<>();
    }

    public static final class Subscription {
        public int userId;
        public String planId;
        public String purchaseToken;
        public String productId;
        public String createdAt;
    }

    public static final class TrackedEvent {
        public Integer userId;
        public String path;
        public JsonObject body;
    }

    public static final class UserBadge {
        public int userId;
        public String badgeId;
        public int count;
        public String completedAt;
    }

    // seeded
    public final List<User> users = new CopyOnWriteArrayList<>();
    public final List<Course> courses = new CopyOnWriteArrayList<>();
    public final List<Project> projects = new CopyOnWriteArrayList<>();
    public final List<Discussion> discussions = new CopyOnWriteArrayList<>();
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    public final List<Review> reviews = new CopyOnWriteArrayList<>();
    public final List<Tag> tags = new CopyOnWriteArrayList<>();
    public final List<LearningPath> learningPaths = new CopyOnWriteArrayList<>();
    public final List<Badge> badges = new CopyOnWriteArrayList<>();
    public final List<UserBadge> userBadges = new CopyOnWriteArrayList<>();
    public final List<Certificate> certificates = new CopyOnWriteArrayList<>();
    public final List<SubscriptionPlan> subscriptionPlans = new CopyOnWriteArrayList<>();
    public final Map<String, String> clientConfig = new LinkedHashMap<>();
    /** Purchase tokens the fake store accepts, each mapped to "valid" or "expired". */
    public final Map<String, String> purchaseTokens = new LinkedHashMap<>();
    // seeded and changed
    public final List<Follow> follows = new CopyOnWriteArrayList<>();
    public final List<WishlistItem> wishlist = new CopyOnWriteArrayList<>();
    public final List<Enrollment> enrollments = new CopyOnWriteArrayList<>();
    public final List<Vote> votes = new CopyOnWriteArrayList<>();
    public final List<UserTag> userTags = new CopyOnWriteArrayList<>();
    public final List<LessonProgress> progress = new CopyOnWriteArrayList<>();
    public final List<ClassList> classLists = new CopyOnWriteArrayList<>();
    // changed only
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    public final List<TrackedEvent> events = new CopyOnWriteArrayList<>();
    /** Log records the app sent with the `logs` mutation. */
    public final List<Map<String, Object>> logRecords = new CopyOnWriteArrayList<>();
    public final Set<String> learningPathEnrollments = java.util.Collections.synchronizedSet(new LinkedHashSet<>()); // "userId:pathId"
    /** Session cookie values (skillshare_user_) and bearer tokens, each to its user id. */
    public final Map<String, Integer> sessions = new java.util.concurrent.ConcurrentHashMap<>();
    /** Anti-bot tokens handed out by /antiBotToken and not used yet. */
    public final Set<String> antiBotTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private final AtomicInteger nextId = new AtomicInteger(10_000);

    static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /** The seed file's shape. */
    private static final class Seed {
        List<User> users; List<Course> courses; List<Project> projects; List<Discussion> discussions;
        List<Comment> comments; List<Review> reviews; List<Tag> tags; List<LearningPath> learningPaths;
        List<Badge> badges; List<UserBadge> userBadges; List<Certificate> certificates;
        List<SubscriptionPlan> subscriptionPlans; Map<String, String> clientConfig; Map<String, String> purchaseTokens;
        List<Follow> follows; List<WishlistItem> wishlist; List<Enrollment> enrollments; List<Vote> votes;
        List<UserTag> userTags; List<LessonProgress> progress; List<ClassList> classLists;
    }

    /** A fresh store from the seed file in this module's resources. */
    public static Store seeded() {
        try (Reader r = new InputStreamReader(
                Objects.requireNonNull(Store.class.getResourceAsStream("seed.json"), "seed.json"),
                StandardCharsets.UTF_8)) {
            Seed s = SEED_GSON.fromJson(r, Seed.class);
            Store st = new Store();
            addAll(st.users, s.users); addAll(st.courses, s.courses); addAll(st.projects, s.projects);
            addAll(st.discussions, s.discussions); addAll(st.comments, s.comments); addAll(st.reviews, s.reviews);
            addAll(st.tags, s.tags); addAll(st.learningPaths, s.learningPaths); addAll(st.badges, s.badges);
            addAll(st.userBadges, s.userBadges); addAll(st.certificates, s.certificates);
            addAll(st.subscriptionPlans, s.subscriptionPlans); addAll(st.follows, s.follows);
            addAll(st.wishlist, s.wishlist); addAll(st.enrollments, s.enrollments); addAll(st.votes, s.votes);
            addAll(st.userTags, s.userTags); addAll(st.progress, s.progress); addAll(st.classLists, s.classLists);
            if (s.clientConfig != null) st.clientConfig.putAll(s.clientConfig);
            if (s.purchaseTokens != null) st.purchaseTokens.putAll(s.purchaseTokens);
            return st;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) to.addAll(from);
    }

    public int newId() {
        return nextId.incrementAndGet();
    }

    /** Now in ISO 8601 UTC with milliseconds, a form the app's TimeUtil parses (and fixed width, so it sorts as text). */
    public static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- look-ups ------------------------------------------------------------------------------

    public User user(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    public User userByEmail(String email) {
        if (email == null) return null;
        return users.stream().filter(u -> email.trim().equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    public Course course(int sku) {
        return courses.stream().filter(c -> c.sku == sku || c.id == sku).findFirst().orElse(null);
    }

    public Lesson lesson(int id) {
        for (Course c : courses) for (Lesson l : c.lessons()) if (l.id == id) return l;
        return null;
    }

    public Course courseOfLesson(int lessonId) {
        for (Course c : courses) for (Lesson l : c.lessons()) if (l.id == lessonId) return c;
        return null;
    }

    public Unit unitOfLesson(int lessonId) {
        for (Course c : courses) for (Unit u : c.units) for (Lesson l : u.lessons) if (l.id == lessonId) return u;
        return null;
    }

    public Project project(int id) {
        return projects.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    public Discussion discussion(int id) {
        return discussions.stream().filter(d -> d.id == id).findFirst().orElse(null);
    }

    public Comment comment(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    public Tag tag(int id) {
        return tags.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    public LearningPath learningPath(String idOrSlug) {
        return learningPaths.stream().filter(p -> p.id.equals(idOrSlug) || p.slug.equals(idOrSlug)).findFirst().orElse(null);
    }

    public Certificate certificate(String id) {
        return certificates.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    public Badge badge(String id) {
        return badges.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null);
    }

    public List<Course> coursesOfTeacher(int teacherId) {
        return courses.stream().filter(c -> c.teacherId == teacherId).collect(Collectors.toList());
    }

    public List<Project> projectsOfCourse(int sku) {
        return projects.stream().filter(p -> p.courseSku == sku && !isReported("PROJECT", p.id))
                .sorted(Comparator.comparing((Project p) -> p.createdAt).reversed()).collect(Collectors.toList());
    }

    public List<Review> reviewsOfCourse(int sku) {
        return reviews.stream().filter(r -> r.courseSku == sku && !isReported("REVIEW", r.id)).collect(Collectors.toList());
    }

    public List<Discussion> discussionsOfCourse(int sku) {
        return discussions.stream().filter(d -> d.courseSku == sku && !isReported("DISCUSSION", d.id))
                .sorted(Comparator.comparing((Discussion d) -> d.createdAt).reversed()).collect(Collectors.toList());
    }

    public List<Comment> commentsOf(int discussionId) {
        return comments.stream().filter(c -> c.discussionId == discussionId && !isReported("COMMENT", c.id))
                .collect(Collectors.toList());
    }

    public boolean isReported(String type, int id) {
        String sid = String.valueOf(id);
        return reports.stream().anyMatch(r -> r.contentType.equals(type) && r.contentId.equals(sid));
    }

    // ---- relations -----------------------------------------------------------------------------

    public boolean follows(int followerId, int followeeId) {
        return follows.stream().anyMatch(f -> f.followerId == followerId && f.followeeId == followeeId);
    }

    public synchronized void follow(int followerId, int followeeId) {
        if (followerId == followeeId || follows(followerId, followeeId)) return;
        Follow f = new Follow();
        f.followerId = followerId;
        f.followeeId = followeeId;
        follows.add(f);
    }

    public synchronized void unfollow(int followerId, int followeeId) {
        follows.removeIf(f -> f.followerId == followerId && f.followeeId == followeeId);
    }

    public List<User> followersOf(int userId) {
        return follows.stream().filter(f -> f.followeeId == userId).map(f -> user(f.followerId))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    public List<User> followingOf(int userId) {
        return follows.stream().filter(f -> f.followerId == userId).map(f -> user(f.followeeId))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    public WishlistItem wishlistItem(int userId, int sku) {
        return wishlist.stream().filter(w -> w.userId == userId && w.sku == sku).findFirst().orElse(null);
    }

    public synchronized WishlistItem save(int userId, int sku) {
        WishlistItem w = wishlistItem(userId, sku);
        if (w != null) return w;
        w = new WishlistItem();
        w.id = newId();
        w.userId = userId;
        w.sku = sku;
        w.createdAt = now();
        wishlist.add(w);
        return w;
    }

    public synchronized boolean unsave(int userId, int sku) {
        return wishlist.removeIf(w -> w.userId == userId && w.sku == sku);
    }

    public Enrollment enrollment(int userId, int sku) {
        return enrollments.stream().filter(e -> e.userId == userId && e.sku == sku).findFirst().orElse(null);
    }

    public synchronized Enrollment enroll(int userId, int sku) {
        Enrollment e = enrollment(userId, sku);
        if (e != null) return e;
        e = new Enrollment();
        e.id = newId();
        e.userId = userId;
        e.sku = sku;
        e.startedAt = now();
        e.lastActiveAt = e.startedAt;
        enrollments.add(e);
        return e;
    }

    public int studentCount(Course c) {
        return c.baseStudentCount + (int) enrollments.stream().filter(e -> e.sku == c.sku).count();
    }

    public Vote vote(int userId, String type, int id) {
        return votes.stream().filter(v -> v.userId == userId && v.voteableId == id
                && v.voteableType.equalsIgnoreCase(type)).findFirst().orElse(null);
    }

    public synchronized Vote addVote(int userId, String type, int id) {
        Vote v = vote(userId, type, id);
        if (v != null) return v;
        v = new Vote();
        v.id = newId();
        v.userId = userId;
        v.voteableType = capitalize(type);
        v.voteableId = id;
        votes.add(v);
        return v;
    }

    public int likeCount(String type, int id) {
        return (int) votes.stream().filter(v -> v.voteableId == id && v.voteableType.equalsIgnoreCase(type)).count();
    }

    public int progressSeconds(int userId, int lessonId) {
        return progress.stream().filter(p -> p.userId == userId && p.lessonId == lessonId)
                .mapToInt(p -> p.seconds).findFirst().orElse(0);
    }

    /** The classes whose lessons the user watched, the one watched last first. */
    public List<Course> watchHistory(int userId) {
        Map<Course, String> lastWatched = new LinkedHashMap<>();
        for (LessonProgress p : progress) {
            if (p.userId == userId) {
                lastWatched.merge(courseOfLesson(p.lessonId), p.updatedAt == null ? "" : p.updatedAt, (a, b) -> a.compareTo(b) >= 0 ? a : b);
            }
        }
        return lastWatched.entrySet().stream().sorted(Map.Entry.<Course, String>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** Records watched time for a lesson, and enrolls the user in its class. */
    public synchronized void trackTime(int userId, int lessonId, int seconds) {
        Course c = courseOfLesson(lessonId);
        if (c == null) return;
        LessonProgress p = progress.stream().filter(x -> x.userId == userId && x.lessonId == lessonId).findFirst().orElse(null);
        if (p == null) {
            p = new LessonProgress();
            p.userId = userId;
            p.lessonId = lessonId;
            progress.add(p);
        }
        Lesson l = lesson(lessonId);
        p.seconds = Math.min(Math.max(p.seconds, seconds), l.durationSeconds);
        p.updatedAt = now();
        Enrollment e = enroll(userId, c.sku);
        e.lastActiveAt = p.updatedAt;
        e.currentLessonId = lessonId;
    }

    /** Marks a class completed for a user: enrolls, completes, issues a certificate, counts badges. */
    public synchronized Certificate complete(int userId, int sku) {
        Course c = course(sku);
        if (c == null) return null;
        Enrollment e = enroll(userId, c.sku);
        if (e.completedAt == null) e.completedAt = now();
        Certificate cert = certificates.stream().filter(x -> x.userId == userId && x.courseSku == c.sku).findFirst().orElse(null);
        if (cert == null) {
            cert = new Certificate();
            cert.id = "cert-" + newId();
            cert.key = "certificate_class_and_project";
            cert.userId = userId;
            cert.courseSku = c.sku;
            cert.issuedAt = e.completedAt;
            cert.imageUrl = "images/certificates/" + cert.id + ".png";
            certificates.add(cert);
        }
        for (Badge b : badges) {
            if (!b.key.startsWith("badge_complete_")) continue;
            UserBadge ub = userBadge(userId, b.id);
            if (ub == null) {
                ub = new UserBadge();
                ub.userId = userId;
                ub.badgeId = b.id;
                userBadges.add(ub);
            }
            ub.count = completedCount(userId);
            if (ub.completedAt == null && ub.count >= Math.max(1, b.total)) ub.completedAt = now();
        }
        return cert;
    }

    public int completedCount(int userId) {
        return (int) enrollments.stream().filter(e -> e.userId == userId && e.completedAt != null).count();
    }

    public UserBadge userBadge(int userId, String badgeId) {
        return userBadges.stream().filter(b -> b.userId == userId && b.badgeId.equals(badgeId)).findFirst().orElse(null);
    }

    public synchronized Report report(int userId, String type, String id) {
        Report r = new Report();
        r.userId = userId;
        r.contentType = type.toUpperCase(Locale.ROOT);
        r.contentId = id;
        r.createdAt = now();
        reports.add(r);
        return r;
    }

    static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase(Locale.ROOT);
    }
}
