/*
 * Stand-in, not the real backend: the GraphQL endpoint (POST {base}api/graphql) of the local
 * backend. The schema (schema.graphqls in this module's resources) was written from the operations
 * the app sends; every field is resolved from the Store, and the mutations change it.
 */
package com.solmerix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorException;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

final class GraphQLApi {

    /** A ClassLesson: a lesson seen from its class. */
    record LessonRef(Store.Course course, Store.Lesson lesson, int rank) { }

    /** A Teacher: the teacher side of a user. */
    record TeacherRef(Store.User user) { }

    /** A home ContentSection with its items computed on demand. */
    record Section(String id, String slug, String title, String type, Supplier<List<Object>> items) { }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store;
    private final Search search;
    private final RewardsHub rewards;
    private final GraphQL graphQL;

    GraphQLApi(Store store, RewardsHub rewards) {
        this.store = store;
        this.search = new Search(store);
        this.rewards = rewards;
        this.graphQL = GraphQL.newGraphQL(schema())
                .defaultDataFetcherExceptionHandler(params -> java.util.concurrent.CompletableFuture.completedFuture(
                        graphql.execution.DataFetcherExceptionHandlerResult.newResult(graphql.GraphqlErrorBuilder.newError()
                                .message(String.valueOf(params.getException().getMessage()))
                                .path(params.getPath()).location(params.getSourceLocation()).build()).build()))
                .build();
    }

    /** Runs one request body ({query, variables, operationName}) and returns the response body. */
    String execute(String body, Store.User viewer, String base) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        String query = req.has("query") && !req.get("query").isJsonNull() ? req.get("query").getAsString() : null;
        if (query == null) {
            return "{\"errors\":[{\"message\":\"PersistedQueryNotSupported\",\"extensions\":{\"code\":\"PERSISTED_QUERY_NOT_SUPPORTED\"}}]}";
        }
        Map<String, Object> variables = req.has("variables") && req.get("variables").isJsonObject()
                ? GSON.fromJson(req.get("variables"), new TypeToken<Map<String, Object>>() { }.getType())
                : Map.of();
        ExecutionInput.Builder in = ExecutionInput.newExecutionInput().query(query).variables(fixNumbers(variables))
                .graphQLContext(b -> { b.of("base", base); if (viewer != null) b.of("viewer", viewer); });
        if (req.has("operationName") && !req.get("operationName").isJsonNull()) in.operationName(req.get("operationName").getAsString());
        ExecutionResult result = graphQL.execute(in.build());
        return GSON.toJson(result.toSpecification());
    }

    /** Gson reads every JSON number as a double; GraphQL Int variables need integers. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fixNumbers(Map<String, Object> in) {
        Map<String, Object> out = new LinkedHashMap<>();
        in.forEach((k, v) -> out.put(k, fixNumber(v)));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object fixNumber(Object v) {
        if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return d.intValue();
        if (v instanceof Map<?, ?> m) return fixNumbers((Map<String, Object>) m);
        if (v instanceof List<?> l) return l.stream().map(GraphQLApi::fixNumber).collect(Collectors.toList());
        return v;
    }

    // ---- schema and wiring -----------------------------------------------------------------------

    private static GraphQLScalarType stringScalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, String>() {
            @Override
            public String serialize(Object o) {
                return String.valueOf(o);
            }

            @Override
            public Object parseValue(Object o) {
                return String.valueOf(o);
            }

            @Override
            public Object parseLiteral(Object o) {
                return o instanceof StringValue s ? s.getValue() : String.valueOf(o);
            }
        }).build();
    }

    private GraphQLSchema schema() {
        var sdl = new SchemaParser().parse(new InputStreamReader(
                Objects.requireNonNull(GraphQLApi.class.getResourceAsStream("schema.graphqls")), StandardCharsets.UTF_8));
        TypeResolver byClass = env -> env.getSchema().getObjectType(typeName(env.getObject()));
        RuntimeWiring.Builder w = RuntimeWiring.newRuntimeWiring()
                .scalar(stringScalar("URL")).scalar(stringScalar("DateTime")).scalar(stringScalar("JSON"));
        for (String t : List.of("Node", "ContentSectionItem", "ContentSection", "Likeable", "SearchResultEntity",
                "SearchResult", "Badge", "Certificate", "NextReward", "CompleteClassAndProjectCertificateOrIncompleteCertificate")) {
            w.type(TypeRuntimeWiring.newTypeWiring(t).typeResolver(byClass));
        }
        w.type("Query", t -> t
                .dataFetcher("viewer", env -> viewer(env))
                .dataFetcher("queryViewer", env -> map("user", viewer(env)))
                .dataFetcher("classListByType", env -> classList(env, viewer(env)))
                .dataFetcher("classBySKU", env -> store.course(parseInt(env.getArgument("sku"))))
                .dataFetcher("contentSection", env -> {
                    Object key = env.getArgument("id") != null ? env.getArgument("id") : env.getArgument("slug");
                    return sections(viewer(env)).stream().filter(s -> s.slug.equals(key) || s.id.equals(key)).findFirst().orElse(null);
                })
                .dataFetcher("homeContentSections", env -> {
                    List<Section> all = sections(viewer(env)).stream().filter(s -> !s.slug.equals("WelcomeClassesSection")).collect(Collectors.toList());
                    return map("edges", slice(all, env.getArgument("first"), env.getArgument("after")).stream().map(s -> map("node", s)).collect(Collectors.toList()));
                })
                .dataFetcher("inspirationalProjects", this::inspirationalProjects)
                .dataFetcher("learningPath", env -> store.learningPath(env.getArgument("id")))
                .dataFetcher("enrolledLearningPaths", env -> {
                    Store.User v = requireViewer(env);
                    List<Store.LearningPath> paths = store.learningPaths.stream()
                            .filter(p -> store.learningPathEnrollments.contains(v.id + ":" + p.id)).collect(Collectors.toList());
                    return connection(paths, env.getArgument("first"), env.getArgument("after"), "edges", p -> map("node", p));
                })
                .dataFetcher("search", this::search)
                .dataFetcher("searchV2", this::search)
                .dataFetcher("skills", env -> matchingTags(env.getArgument("query"), pageSize(env, 10)).stream().map(this::skill).collect(Collectors.toList()))
                .dataFetcher("teachers", env -> matchingTeachers(env.getArgument("query"), pageSize(env, 10)).stream().map(this::teacherItem).collect(Collectors.toList()))
                .dataFetcher("classSuggestionsV2", env -> edges(search.run(env.getArgument("query"), Map.of(), null, null).stream()
                        .limit(first(env, 3)).map(c -> typed("ClassSearchResult", "classFromSearchIndex",
                                map("sku", String.valueOf(c.sku), "title", c.title, "coverImageUrlV2", c.image))).collect(Collectors.toList())))
                .dataFetcher("skillSuggestions", env -> edges(matchingTags(env.getArgument("query"), first(env, 5)).stream()
                        .map(tag -> typed("SkillSearchResult", "skillTag", skillTag(tag))).collect(Collectors.toList())))
                .dataFetcher("teacherSuggestions", env -> edges(matchingTeachers(env.getArgument("query"), first(env, 5)).stream()
                        .map(u -> typed("TeacherSearchResult", "teacher", new TeacherRef(u))).collect(Collectors.toList())))
                .dataFetcher("badgesByUserId", env -> edges(badges(userIdArg(env)).stream().map(b -> (Object) b).collect(Collectors.toList())))
                .dataFetcher("certificatesByUserId", env -> edges(store.certificates.stream()
                        .filter(c -> c.userId == userIdArg(env)).map(c -> (Object) c).collect(Collectors.toList())))
                .dataFetcher("certificateShortUrl", env -> {
                    Map<String, Object> in = env.getArgument("input");
                    Store.Certificate c = store.certificate(String.valueOf(in.get("certificateId")));
                    if (c == null) return null;
                    Object network = in.get("socialNetwork");
                    return map("url", "https://sol.invalid/c/" + c.id + (network == null ? "" : "?via=" + network.toString().toLowerCase(Locale.ROOT)));
                })
                .dataFetcher("rewardsWebsocketToken", env -> map("value", rewards.issueToken(requireViewer(env).id)))
                .dataFetcher("nextReward", env -> nextReward(requireViewer(env))));
        w.type("Mutation", t -> t
                .dataFetcher("saveUserClass", env -> {
                    Store.Course c = courseArg(env);
                    store.save(requireViewer(env).id, c.sku);
                    return map("savedClass", c, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("unsaveUserClass", env -> {
                    Store.Course c = courseArg(env);
                    store.unsave(requireViewer(env).id, c.sku);
                    return map("unsavedClass", c, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("hideUserClass", env -> {
                    Store.Course c = courseArg(env);
                    store.enroll(requireViewer(env).id, c.sku).hidden = true;
                    return map("hiddenClass", c, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("completeUserClass", env -> {
                    Store.Course c = courseArg(env);
                    Store.User v = requireViewer(env);
                    boolean had = store.enrollment(v.id, c.sku) != null && store.enrollment(v.id, c.sku).completedAt != null;
                    store.complete(v.id, c.sku);
                    if (!had) rewards.pushClassCompleted(v.id, c, env.getGraphQlContext().get("base"));
                    return map("completedClass", c, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("like", env -> likeMutation(env, true))
                .dataFetcher("unlike", env -> likeMutation(env, false))
                .dataFetcher("flagContent", env -> {
                    Map<String, Object> in = input(env);
                    store.report(requireViewer(env).id, String.valueOf(in.get("contentType")), String.valueOf(in.get("contentId")));
                    return map("success", true);
                })
                .dataFetcher("enrollUserOnToLearningPath", env -> {
                    Store.LearningPath p = store.learningPath(String.valueOf(input(env).get("learningPathId")));
                    if (p == null) throw error("No such learning path.");
                    store.learningPathEnrollments.add(requireViewer(env).id + ":" + p.id);
                    return map("learningPath", p, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("unenrollFromLearningPath", env -> {
                    Store.LearningPath p = store.learningPath(String.valueOf(input(env).get("learningPathId")));
                    boolean removed = p != null && store.learningPathEnrollments.remove(requireViewer(env).id + ":" + p.id);
                    return map("success", removed);
                })
                .dataFetcher("onboardingSkillSelection", env -> {
                    Store.User v = requireViewer(env);
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> picks = (List<Map<String, Object>>) input(env).get("skillSelections");
                    for (Map<String, Object> s : picks) {
                        int tagId = parseInt(String.valueOf(s.get("skillId")));
                        store.userTags.removeIf(u -> u.userId == v.id && u.tagId == tagId);
                        if (Boolean.TRUE.equals(s.get("selected")) && store.tag(tagId) != null) {
                            Store.UserTag ut = new Store.UserTag();
                            ut.id = store.newId();
                            ut.userId = v.id;
                            ut.tagId = tagId;
                            store.userTags.add(ut);
                        }
                    }
                    v.showIatOnboarding = false;
                    return map("success", true, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("updateUserLanguagePreference", env -> {
                    requireViewer(env).languagePreference = String.valueOf(input(env).get("languageTag"));
                    return map("success", true, "clientMutationId", input(env).get("clientMutationId"));
                })
                .dataFetcher("logs", env -> {
                    // the app's remote log queue: each record kept with the sender (null signed out)
                    Store.User v = viewer(env);
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> records = (List<Map<String, Object>>) input(env).get("records");
                    for (Map<String, Object> r : records) {
                        if (r == null) continue;
                        Map<String, Object> kept = new java.util.HashMap<>(r);
                        kept.put("userId", v == null ? null : v.id);
                        store.logRecords.add(kept);
                    }
                    return map("clientMutationId", input(env).get("clientMutationId"));
                }));
        w.type("User", t -> t
                .dataFetcher("id", env -> String.valueOf(((Store.User) env.getSource()).id))
                .dataFetcher("username", env -> String.valueOf(((Store.User) env.getSource()).id))
                .dataFetcher("name", env -> ((Store.User) env.getSource()).fullName())
                .dataFetcher("pictureUrl", env -> ((Store.User) env.getSource()).pic)
                .dataFetcher("largePictureUrl", env -> ((Store.User) env.getSource()).pic)
                .dataFetcher("smallPictureUrl", env -> ((Store.User) env.getSource()).pic)
                .dataFetcher("followers", env -> map("totalCount", store.followersOf(((Store.User) env.getSource()).id).size()))
                .dataFetcher("classListByType", env -> classList(env, env.getSource()))
                .dataFetcher("statistics", env -> {
                    Store.User u = env.getSource();
                    int seconds = store.progress.stream().filter(p -> p.userId == u.id).mapToInt(p -> p.seconds).sum();
                    return map("totalMinutesWatched", seconds / 60);
                })
                .dataFetcher("account", env -> map("onboardingState", map("showIatOnboarding", ((Store.User) env.getSource()).showIatOnboarding)))
                .dataFetcher("followedSkills", env -> {
                    Store.User u = env.getSource();
                    return edges(store.userTags.stream().filter(x -> x.userId == u.id).map(x -> store.tag(x.tagId))
                            .filter(Objects::nonNull).map(this::skillTag).collect(Collectors.toList()));
                }));
        w.type("Teacher", t -> t
                .dataFetcher("id", env -> String.valueOf(((TeacherRef) env.getSource()).user.id))
                .dataFetcher("name", env -> ((TeacherRef) env.getSource()).user.fullName())
                .dataFetcher("firstName", env -> ((TeacherRef) env.getSource()).user.firstName)
                .dataFetcher("lastName", env -> ((TeacherRef) env.getSource()).user.lastName)
                .dataFetcher("headline", env -> ((TeacherRef) env.getSource()).user.headline)
                .dataFetcher("smallPictureUrl", env -> ((TeacherRef) env.getSource()).user.pic)
                .dataFetcher("user", env -> ((TeacherRef) env.getSource()).user));
        w.type("Class", t -> t
                .dataFetcher("id", env -> String.valueOf(course(env).id))
                .dataFetcher("sku", env -> String.valueOf(course(env).sku))
                .dataFetcher("reviewCount", env -> store.reviewsOfCourse(course(env).sku).size())
                .dataFetcher("resources", env -> course(env).resources.stream().map(r -> map("title", r.title, "url",
                        r.content != null ? env.getGraphQlContext().get("base") + r.url : r.url,
                        "formattedFileSize", fileSize(r.sizeBytes))).collect(Collectors.toList()))
                .dataFetcher("defaultCoverUrl", env -> course(env).image)
                .dataFetcher("smallCoverUrl", env -> course(env).image)
                .dataFetcher("largeCoverUrl", env -> course(env).image)
                .dataFetcher("lessonCount", env -> course(env).lessons().size())
                .dataFetcher("durationInSeconds", env -> course(env).durationSeconds())
                .dataFetcher("studentCount", env -> store.studentCount(course(env)))
                .dataFetcher("likeCount", env -> (int) store.wishlist.stream().filter(x -> x.sku == course(env).sku).count())
                .dataFetcher("teacher", env -> new TeacherRef(store.user(course(env).teacherId)))
                .dataFetcher("badges", env -> {
                    Store.Course c = course(env);
                    List<Object> out = new ArrayList<>();
                    if (c.isOriginal) out.add(map("type", "ORIGINAL"));
                    if (c.isStaffPick) out.add(map("type", "STAFF_PICK"));
                    if (search.isTopTeacher(c)) out.add(map("type", "TOP_TEACHER"));
                    return out;
                })
                .dataFetcher("subcategory", env -> {
                    String s = course(env).subcategory;
                    return s == null ? null : map("slug", s, "displayName", displayName(s));
                })
                .dataFetcher("viewer", env -> classViewer(course(env), viewer(env))));
        w.type("ClassLesson", t -> t
                .dataFetcher("id", env -> String.valueOf(((LessonRef) env.getSource()).lesson.id))
                .dataFetcher("title", env -> ((LessonRef) env.getSource()).lesson.title)
                .dataFetcher("description", env -> ((LessonRef) env.getSource()).lesson.title)
                .dataFetcher("rank", env -> ((LessonRef) env.getSource()).rank)
                .dataFetcher("durationInSeconds", env -> ((LessonRef) env.getSource()).lesson.durationSeconds)
                .dataFetcher("class", env -> ((LessonRef) env.getSource()).course)
                .dataFetcher("viewer", env -> {
                    Store.User v = viewer(env);
                    return v == null ? null : map("progressInSeconds", store.progressSeconds(v.id, ((LessonRef) env.getSource()).lesson.id));
                }));
        w.type("RecommendedClassesSection", t -> t
                .dataFetcher("recommendationId", env -> "rec-" + ((Section) env.getSource()).id)
                .dataFetcher("items", this::sectionItems));
        for (String section : HomeSections.TYPES) w.type(section, t -> t.dataFetcher("items", this::sectionItems));
        w.type("Project", t -> t
                .dataFetcher("id", env -> String.valueOf(((Store.Project) env.getSource()).id))
                .dataFetcher("key", env -> (double) ((Store.Project) env.getSource()).id)
                .dataFetcher("likeCount", env -> store.likeCount("Project", ((Store.Project) env.getSource()).id))
                .dataFetcher("viewer", env -> {
                    Store.User v = viewer(env);
                    return map("hasLiked", v != null && store.vote(v.id, "Project", ((Store.Project) env.getSource()).id) != null);
                })
                .dataFetcher("coverImageSource", env -> {
                    Store.Project p = env.getSource();
                    return map("width", p.coverWidth, "height", p.coverHeight,
                            "aspectRatio", p.coverHeight == 0 ? 1.0 : (double) p.coverWidth / p.coverHeight, "url", p.coverUrl);
                })
                .dataFetcher("author", env -> store.user(((Store.Project) env.getSource()).userId))
                .dataFetcher("class", env -> store.course(((Store.Project) env.getSource()).courseSku)));
        w.type("LearningPath", t -> t
                .dataFetcher("totalDuration", env -> ((Store.LearningPath) env.getSource()).items.stream()
                        .map(i -> store.course(i.courseSku)).filter(Objects::nonNull).mapToInt(Store.Course::durationSeconds).sum())
                .dataFetcher("viewer", env -> {
                    Store.User v = viewer(env);
                    return map("isEnrolled", v != null && store.learningPathEnrollments.contains(v.id + ":" + ((Store.LearningPath) env.getSource()).id));
                })
                .dataFetcher("items", env -> {
                    Store.LearningPath p = env.getSource();
                    List<Object> edges = new ArrayList<>();
                    for (int i = 0; i < p.items.size(); i++) {
                        Store.LearningPathItem it = p.items.get(i);
                        edges.add(map("cursor", String.valueOf(i + 1), "node",
                                map("title", it.title, "description", it.description, "class", store.course(it.courseSku))));
                    }
                    return map("totalCount", edges.size(), "edges", edges);
                }));
        // Badge and certificate images are seeded relative (images/...); this origin serves them (a placeholder).
        w.type("BadgeGraphic", t -> t.dataFetcher("url", env -> env.getGraphQlContext().<String>get("base") + ((Map<?, ?>) env.getSource()).get("url")));
        w.type("CompleteClassAndProjectCertificate", t -> t
                .dataFetcher("imageUrl", env -> env.getGraphQlContext().get("base") + ((Store.Certificate) env.getSource()).imageUrl)
                .dataFetcher("sku", env -> String.valueOf(((Store.Certificate) env.getSource()).courseSku))
                .dataFetcher("class", env -> store.course(((Store.Certificate) env.getSource()).courseSku))
                .dataFetcher("recipient", env -> store.user(((Store.Certificate) env.getSource()).userId))
                .dataFetcher("status", env -> "COMPLETE"));
        new CertificateState(store).wire(w, GraphQLApi::requireViewer);
        return new SchemaGenerator().makeExecutableSchema(sdl, w.build());
    }

    private String typeName(Object o) {
        if (o instanceof Store.Course) return "Class";
        if (o instanceof LessonRef) return "ClassLesson";
        if (o instanceof Store.LearningPath) return "LearningPath";
        if (o instanceof Store.Project) return "Project";
        if (o instanceof Store.User) return "User";
        if (o instanceof TeacherRef) return "Teacher";
        if (o instanceof Store.Certificate) return "CompleteClassAndProjectCertificate";
        if (o instanceof Section s) return s.type;
        if (o instanceof Map<?, ?> m && m.get("__type") != null) return (String) m.get("__type");
        throw new IllegalStateException("no GraphQL type for " + o);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> typed(String type, Object... kv) {
        Map<String, Object> m = map(kv);
        m.put("__type", type);
        return m;
    }

    private static Map<String, Object> edges(List<?> nodes) {
        return map("edges", nodes.stream().map(n -> map("node", n)).collect(Collectors.toList()));
    }

    private static GraphqlErrorException error(String message) {
        return GraphqlErrorException.newErrorException().message(message).build();
    }

    private static Store.User viewer(DataFetchingEnvironment env) {
        GraphQLContext ctx = env.getGraphQlContext();
        return ctx.get("viewer");
    }

    private static Store.User requireViewer(DataFetchingEnvironment env) {
        Store.User v = viewer(env);
        if (v == null) throw error("You must be signed in to do that.");
        return v;
    }

    private static Store.Course course(DataFetchingEnvironment env) {
        return env.getSource();
    }

    private static Map<String, Object> input(DataFetchingEnvironment env) {
        return env.getArgument("input");
    }

    private Store.Course courseArg(DataFetchingEnvironment env) {
        Store.Course c = store.course(parseInt(String.valueOf(input(env).get("classSku"))));
        if (c == null) throw error("No such class.");
        return c;
    }

    private static int parseInt(String s) {
        if (s == null) return -1;
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    private int userIdArg(DataFetchingEnvironment env) {
        Map<String, Object> in = env.getArgument("input");
        return parseInt(String.valueOf(in.get("userId")));
    }

    private static int first(DataFetchingEnvironment env, int def) {
        Integer f = env.getArgument("first");
        return f == null ? def : f;
    }

    private static int pageSize(DataFetchingEnvironment env, int def) {
        Map<String, Object> options = env.getArgument("options");
        Object size = options == null ? null : options.get("pageSize");
        return size instanceof Number n ? n.intValue() : def;
    }

    private static <T> List<T> slice(List<T> all, Integer first, String after) {
        int from = after == null ? 0 : Math.min(all.size(), Math.max(0, parseInt(after)));
        int to = first == null ? all.size() : Math.min(all.size(), from + first);
        return all.subList(from, to);
    }

    /** {pageInfo, key: [...]}, with the cursor being the offset after the page's last item. */
    private static <T> Map<String, Object> connection(List<T> all, Integer first, String after, String key,
                                                      java.util.function.Function<T, Object> render) {
        List<T> page = slice(all, first, after);
        int from = after == null ? 0 : Math.min(all.size(), Math.max(0, parseInt(after)));
        int end = from + page.size();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pageInfo", map("hasNextPage", end < all.size(), "endCursor", String.valueOf(end)));
        out.put(key, page.stream().map(render).collect(Collectors.toList()));
        out.put("totalCount", all.size());
        return out;
    }

    private static String displayName(String slug) {
        String s = slug.replace('-', ' ');
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static String fileSize(long bytes) {
        if (bytes >= 1024 * 1024) return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
        return String.format(Locale.US, "%d KB", Math.max(1, bytes / 1024));
    }

    // ---- classes ---------------------------------------------------------------------------------

    Map<String, Object> classViewer(Store.Course c, Store.User v) {
        if (v == null) return map("hasSavedClass", false, "progressInSeconds", 0, "completedDate", null, "currentLesson", null);
        Store.Enrollment e = store.enrollment(v.id, c.sku);
        int progress = c.lessons().stream().mapToInt(l -> store.progressSeconds(v.id, l.id)).sum();
        LessonRef current = null;
        List<Store.Lesson> lessons = c.lessons();
        if (e != null && e.currentLessonId != 0) {
            for (int i = 0; i < lessons.size(); i++) {
                if (lessons.get(i).id == e.currentLessonId) current = new LessonRef(c, lessons.get(i), i);
            }
        }
        if (current == null && e != null && !lessons.isEmpty()) current = new LessonRef(c, lessons.get(0), 0);
        return map("hasSavedClass", store.wishlistItem(v.id, c.sku) != null, "progressInSeconds", progress,
                "completedDate", e == null ? null : e.completedAt, "currentLesson", current);
    }

    private Object classList(DataFetchingEnvironment env, Store.User owner) {
        String type = env.getArgument("type");
        Map<String, Object> where = env.getArgument("where") == null ? Map.of() : env.getArgument("where");
        List<Store.Course> list = classesOfType(type, owner, where);
        return connection(list, env.getArgument("first"), env.getArgument("after"), "nodes", c -> c);
    }

    List<Store.Course> classesOfType(String type, Store.User owner, Map<String, Object> where) {
        List<Store.Course> list;
        switch (type) {
            case "ENROLLED_CLASSES" -> {
                if (owner == null) return List.of();
                list = store.enrollments.stream().filter(e -> e.userId == owner.id)
                        .filter(e -> where.get("isHidden") == null || e.hidden == (Boolean) where.get("isHidden"))
                        .sorted(Comparator.comparing((Store.Enrollment e) -> e.lastActiveAt == null ? "" : e.lastActiveAt).reversed())
                        .map(e -> store.course(e.sku)).filter(Objects::nonNull).collect(Collectors.toList());
            }
            case "SAVED_CLASSES" -> {
                if (owner == null) return List.of();
                list = store.wishlist.stream().filter(w -> w.userId == owner.id)
                        .sorted(Comparator.comparing((Store.WishlistItem w) -> w.createdAt).reversed())
                        .map(w -> store.course(w.sku)).filter(Objects::nonNull).collect(Collectors.toList());
                if (where.get("isEnrolled") != null) {
                    boolean enrolled = (Boolean) where.get("isEnrolled");
                    list.removeIf(c -> (store.enrollment(owner.id, c.sku) != null) != enrolled);
                }
            }
            case "FREE_CLASSES" -> list = search.run(null, Map.of("enrollmentType", List.of("FREE")), "students", null);
            case "TRENDING_CLASSES" -> list = search.run(null, Map.of(), "PUBLISH_TIME", null);
            case "RECOMMENDED_CLASSES" -> {
                list = search.run(null, Map.of(), "students", null);
                if (owner != null) {
                    List<Integer> liked = store.userTags.stream().filter(t -> t.userId == owner.id).map(t -> t.tagId).collect(Collectors.toList());
                    list.removeIf(c -> store.enrollment(owner.id, c.sku) != null);
                    list.sort(Comparator.comparing((Store.Course c) -> c.tagIds.stream().noneMatch(liked::contains)));
                }
            }
            default -> list = search.run(null, Map.of(), "students", null); // POPULAR_CLASSES
        }
        if (where.get("category") != null) list.removeIf(c -> !String.valueOf(where.get("category")).equalsIgnoreCase(c.category));
        if (where.get("subCategory") != null) list.removeIf(c -> !String.valueOf(where.get("subCategory")).equalsIgnoreCase(c.subcategory));
        return list;
    }

    // ---- home ------------------------------------------------------------------------------------

    private List<Section> sections(Store.User v) {
        return new HomeSections(store, this).sections(v);
    }

    private Object sectionItems(DataFetchingEnvironment env) {
        Section s = env.getSource();
        List<Object> items = s.items.get();
        Map<String, Object> conn = connection(items, env.getArgument("first"), env.getArgument("after"), "nodes", o -> o);
        @SuppressWarnings("unchecked")
        List<Object> nodes = (List<Object>) conn.remove("nodes");
        int from = env.getArgument("after") == null ? 0 : Math.max(0, parseInt(env.getArgument("after")));
        List<Object> edges = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) edges.add(map("cursor", String.valueOf(from + i + 1), "node", nodes.get(i)));
        conn.put("edges", edges);
        return conn;
    }

    // ---- projects and likes ----------------------------------------------------------------------

    private Object inspirationalProjects(DataFetchingEnvironment env) {
        Map<String, Object> in = env.getArgument("input") == null ? Map.of() : env.getArgument("input");
        List<Store.Project> list = store.projects.stream().filter(p -> !store.isReported("PROJECT", p.id))
                .filter(p -> in.get("classSku") == null || String.valueOf(p.courseSku).equals(String.valueOf(in.get("classSku"))))
                .sorted(Comparator.comparingInt((Store.Project p) -> store.likeCount("Project", p.id)).reversed()
                        .thenComparing(p -> p.createdAt, Comparator.reverseOrder()))
                .collect(Collectors.toList());
        Integer first = in.get("first") instanceof Number n ? n.intValue() : null;
        return edges(slice(list, first, (String) in.get("after")));
    }

    private Object likeMutation(DataFetchingEnvironment env, boolean like) {
        Store.User v = requireViewer(env);
        Map<String, Object> in = input(env);
        Store.Project p = store.project(parseInt(String.valueOf(in.get("likeableId"))));
        if (p == null) throw error("Nothing to like with that id.");
        if (like) store.addVote(v.id, "Project", p.id);
        else store.votes.removeIf(x -> x.userId == v.id && x.voteableId == p.id && x.voteableType.equalsIgnoreCase("Project"));
        return map("clientMutationId", in.get("clientMutationId"), "likeable", p);
    }

    // ---- search ----------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Object search(DataFetchingEnvironment env) {
        String query = env.getArgument("query");
        Map<String, Object> where = env.getArgument("where") == null ? Map.of() : env.getArgument("where");
        Map<String, List<String>> filters = new HashMap<>();
        where.forEach((k, v) -> {
            if (v == null) return;
            if (v instanceof List<?> l) {
                if (!l.isEmpty()) filters.put(k, l.stream().map(String::valueOf).collect(Collectors.toList()));
            } else {
                filters.put(k, List.of(String.valueOf(v)));
            }
        });
        Map<String, Object> sort = env.getArgument("sort") == null ? Map.of() : env.getArgument("sort");
        List<Store.Course> results = search.run(query, filters, (String) sort.get("sortBy"), (String) sort.get("direction"));
        Map<String, Object> out = connection(results, env.getArgument("first") == null ? 10 : env.getArgument("first"),
                env.getArgument("after"), "nodes", c -> c);
        out.put("searchId", "search-" + Integer.toHexString(Objects.hash(query, filters)));
        out.put("algorithmId", "local-substring");
        List<Object> facets = new ArrayList<>();
        search.facets(query, filters).forEach((name, counts) -> facets.add(map("name", name, "options",
                counts.entrySet().stream().map(e -> map("name", e.getKey(), "count", e.getValue())).collect(Collectors.toList()))));
        out.put("facets", facets);
        return out;
    }

    private List<Store.Tag> matchingTags(String query, int limit) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        return store.tags.stream().filter(t -> t.name.toLowerCase(Locale.ROOT).contains(q) || t.slug.contains(q))
                .limit(limit).collect(Collectors.toList());
    }

    private List<Store.User> matchingTeachers(String query, int limit) {
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        return store.users.stream().filter(u -> u.isTeacher && u.fullName().toLowerCase(Locale.ROOT).contains(q))
                .limit(limit).collect(Collectors.toList());
    }

    private int classCount(Store.Tag t) {
        return (int) store.courses.stream().filter(c -> c.tagIds.contains(t.id)).count();
    }

    private Map<String, Object> skillTag(Store.Tag t) {
        return map("id", String.valueOf(t.id), "displayName", t.name, "classCount", classCount(t));
    }

    private Map<String, Object> skill(Store.Tag t) {
        return map("id", String.valueOf(t.id), "name", t.name, "classes", classCount(t),
                "followers", (int) store.userTags.stream().filter(u -> u.tagId == t.id).count(),
                "isApproved", t.isApproved, "slug", t.slug, "isNew", t.isNew);
    }

    private Map<String, Object> teacherItem(Store.User u) {
        return map("id", String.valueOf(u.id), "name", u.fullName(), "avatar", u.pic,
                "followers", store.followersOf(u.id).size(), "url", "users/" + u.id);
    }

    // ---- rewards ---------------------------------------------------------------------------------

    private List<Map<String, Object>> badges(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Badge b : store.badges) {
            Store.UserBadge ub = store.userBadge(userId, b.id);
            int count = ub == null ? 0 : ub.count;
            boolean complete = ub != null && ub.completedAt != null;
            String status = complete ? "COMPLETE" : count > 0 ? "IN_PROGRESS" : "INCOMPLETE";
            Map<String, Object> m = typed(b.kind.charAt(0) + b.kind.substring(1).toLowerCase(Locale.ROOT) + "Badge",
                    "id", b.id, "title", b.title, "key", b.key, "description", b.description, "status", status,
                    "graphics", graphics(b), "count", count, "completedAt", ub == null ? null : ub.completedAt,
                    "progress", map("total", b.total, "completed", Math.min(count, b.total)));
            out.add(m);
        }
        return out;
    }

    private static List<Object> graphics(Store.Badge b) {
        return List.of(map("type", "COMPLETED_IMAGE", "url", b.completedImage),
                map("type", "INCOMPLETE_IMAGE", "url", b.incompleteImage),
                map("type", "ANIMATION", "url", b.animation));
    }

    /** The next reward: a certificate for a started class, else the next milestone badge, else any badge. */
    private Object nextReward(Store.User v) {
        for (Store.Enrollment e : store.enrollments) {
            if (e.userId == v.id && e.completedAt == null && !e.hidden) {
                Store.Course c = store.course(e.sku);
                Store.Badge any = store.badges.isEmpty() ? null : store.badges.get(0);
                return typed("ClassProjectCertificateNextReward", "class", c, "key", "certificate_class_and_project",
                        "graphic", any == null ? null : graphics(any).get(1));
            }
        }
        for (Map<String, Object> b : badges(v.id)) {
            if (!"COMPLETE".equals(b.get("status"))) {
                @SuppressWarnings("unchecked")
                Object graphic = ((List<Object>) b.get("graphics")).get(1);
                if ("MilestoneBadge".equals(b.get("__type"))) {
                    return typed("MilestoneBadgeNextReward", "graphic", graphic, "key", b.get("key"),
                            "progress", b.get("progress"), "title", b.get("title"));
                }
                return typed("BadgeNextReward", "graphic", graphic, "key", b.get("key"));
            }
        }
        return null;
    }
}
