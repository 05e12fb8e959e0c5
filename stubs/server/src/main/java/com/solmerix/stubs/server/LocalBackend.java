/*
 * Stand-in, not the real backend: a local replacement for the app's backend, for tests and for
 * running the app against something. It serves the REST endpoints, GraphQL (POST api/graphql), the
 * rewards websocket and a plain Auth0 stand-in from one in-memory Store seeded from seed.json, on
 * 127.0.0.1 ports chosen at start. See README.md, "Local backend (stubs/server)".
 */
package com.solmerix.stubs.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class LocalBackend {

    private final Store store;
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final HandshakeCertificates clientCertificates;
    private final RewardsHub rewards;
    private final Auth0StandIn auth0;
    private RestApi restHttp;
    private RestApi restHttps;
    private final GraphQLApi graphql;

    private LocalBackend(Store store) {
        this.store = store;
        this.rewards = new RewardsHub(store);
        this.auth0 = new Auth0StandIn(store);
        this.graphql = new GraphQLApi(store, rewards);
        HeldCertificate cert = new HeldCertificate.Builder()
                .commonName("127.0.0.1")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        this.clientCertificates = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        https.useHttps(server.sslSocketFactory(), false);
    }

    /** Starts a backend over a fresh store seeded from seed.json, on 127.0.0.1 and ephemeral ports. */
    public static LocalBackend start() {
        LocalBackend b = new LocalBackend(Store.seeded());
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            b.http.setDispatcher(b.dispatcher(false));
            b.https.setDispatcher(b.dispatcher(true));
            b.http.start(loopback, 0);
            b.https.start(loopback, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.restHttp = new RestApi(b.store, new Hal(b.store, b.baseUrl()));
        b.restHttps = new RestApi(b.store, new Hal(b.store, b.httpsBaseUrl()));
        return b;
    }

    /** REST base, e.g. http://127.0.0.1:PORT/ (ends with a slash); GraphQL is baseUrl()+"api/graphql". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getPort() + "/";
    }

    public String graphqlUrl() {
        return baseUrl() + "api/graphql";
    }

    /** The rewards websocket, e.g. ws://127.0.0.1:PORT/rewards. */
    public String websocketUrl() {
        return "ws://127.0.0.1:" + http.getPort() + "/rewards";
    }

    /** The same endpoints over TLS (a certificate made at start; trust it with sslSocketFactory()/trustManager()). */
    public String httpsBaseUrl() {
        return "https://127.0.0.1:" + https.getPort() + "/";
    }

    /**
     * The Auth0 domain string for new Auth0(clientId, domain): "127.0.0.1:PORT/auth0/". Auth0
     * Android 2.10.2 rejects "http://" domains and puts "https://" before a domain without a
     * scheme, so this names the HTTPS port; the SDK then calls .../auth0/authorize,
     * .../auth0/oauth/token, .../auth0/userinfo and .../auth0/.well-known/jwks.json.
     */
    public String auth0Domain() {
        return "127.0.0.1:" + https.getPort() + Auth0StandIn.PREFIX + "/";
    }

    /** The issuer (iss) of the stand-in's ID tokens: what Auth0.getDomainUrl() gives for auth0Domain(). */
    public String auth0Issuer() {
        return "https://" + auth0Domain();
    }

    /** Trusts this backend's TLS certificate (e.g. for Auth0's DefaultClient or an OkHttpClient). */
    public SSLSocketFactory sslSocketFactory() {
        return clientCertificates.sslSocketFactory();
    }

    public X509TrustManager trustManager() {
        return clientCertificates.trustManager();
    }

    /** The in-memory data; requests change it, tests may read and change it. */
    public Store store() {
        return store;
    }

    /**
     * A signed-in session for a seeded (or signed-up) user, as the Cookie value the app stores
     * after /login ("skillshare_user_=TOKEN;"), or null for an unknown email.
     */
    public String sessionCookie(String email) {
        Store.User u = store.userByEmail(email);
        if (u == null) return null;
        String token = store.newToken();
        store.sessions.put(token, u.id);
        return RestApi.SESSION_COOKIE + "=" + token + ";";
    }

    /** A bearer token for the user (what the Auth0 stand-in's /oauth/token hands out), or null. */
    public String accessToken(String email) {
        Store.User u = store.userByEmail(email);
        if (u == null) return null;
        String token = "at-" + store.newToken();
        store.sessions.put(token, u.id);
        return token;
    }

    /** Pushes a reward event to the user's registered rewards sockets; returns how many received it. */
    public int pushReward(int userId, String id, String title, String description, String graphicUrl, String sku) {
        return rewards.push(userId, RewardsHub.payload(id, title, description, graphicUrl, sku));
    }

    /** Pushes a raw reward payload ({id,title,description,graphic:{type,url},sku}). */
    public int pushReward(int userId, JsonObject payload) {
        return rewards.push(userId, payload);
    }

    /** Users with a rewards socket that sent a valid init. */
    public List<Integer> rewardSocketUsers() {
        return rewards.registeredUsers();
    }

    /** How many rewards sockets clients opened so far, registered or not. */
    public int rewardSocketsOpened() {
        return rewards.opened.get();
    }

    /** Every text message clients sent over the rewards socket, in order. */
    public List<String> rewardSocketMessages() {
        return List.copyOf(rewards.received);
    }

    public void stop() {
        try {
            http.shutdown();
            https.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- dispatch --------------------------------------------------------------------------------

    private Dispatcher dispatcher(boolean tls) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request, tls ? restHttps : restHttp, tls);
                } catch (Exception e) {
                    return RestApi.error(500, "Local backend failed: " + e);
                }
            }
        };
    }

    private MockResponse handle(RecordedRequest request, RestApi rest, boolean tls) throws Exception {
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        String path = url == null ? "/" : url.encodedPath();
        Map<String, String> query = RestApi.parseQuery(url == null ? null : url.encodedQuery());
        String body = request.getBody().readUtf8();
        String bearer = bearer(request.getHeader("Authorization"));
        String session = session(request.getHeader("Cookie"), bearer);
        Integer viewerId = session == null ? null : store.sessions.get(session);
        Store.User viewer = viewerId == null ? null : store.user(viewerId);

        if ("/rewards".equals(path) && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(rewards.listener());
        }
        String host = request.getHeader("Host");
        String origin = (tls ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + (tls ? https : http).getPort());
        MockResponse a0 = auth0.dispatch(method, origin, path, query, body, bearer);
        if (a0 != null) return a0;
        if ("/api/graphql".equals(path)) {
            if (!"POST".equals(method)) return RestApi.error(405, "POST a GraphQL request body.");
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(graphql.execute(body, viewer, origin + "/"));
        }
        MockResponse r = rest.dispatch(method, path, query, body, session);
        return r != null ? r : RestApi.error(404, "Not served by the local backend: " + method + " " + path);
    }

    private static String bearer(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return authorization.substring(7).trim();
    }

    /** The live session: the skillshare_user_ cookie (legacy sessions) or a bearer token (Auth0). */
    private String session(String cookieHeader, String bearer) {
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                String p = part.trim();
                if (p.startsWith(RestApi.SESSION_COOKIE + "=")) {
                    String token = p.substring(RestApi.SESSION_COOKIE.length() + 1);
                    if (store.sessions.containsKey(token)) return token;
                }
            }
        }
        return bearer != null && store.sessions.containsKey(bearer) ? bearer : null;
    }

    /** Starts a backend and prints its addresses; stops on Ctrl-C. */
    public static void main(String[] args) throws InterruptedException {
        LocalBackend b = start();
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("Local backend (stand-in) running");
        System.out.println("base URL:      " + b.baseUrl());
        System.out.println("GraphQL:       " + b.graphqlUrl());
        System.out.println("rewards ws:    " + b.websocketUrl());
        System.out.println("HTTPS base:    " + b.httpsBaseUrl());
        System.out.println("Auth0 domain:  " + b.auth0Domain());
        System.out.flush();
        Thread.currentThread().join();
    }
}
