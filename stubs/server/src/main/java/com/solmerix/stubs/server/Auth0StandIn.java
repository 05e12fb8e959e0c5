/*
 * Stand-in, not Auth0: a plain imitation of the few Auth0 endpoints the app's Auth0 Android SDK
 * (2.10.2) calls during web sign-in, served under /auth0/ of the local backend. It checks nothing
 * beyond the code it issued: /authorize redirects to the app's callback with a code for a seeded
 * user, /oauth/token answers RS256-signed tokens (keys at /.well-known/jwks.json) that the SDK's
 * ID token checks accept, /userinfo describes the user. The SDK only takes https domains, so the
 * domain to give it is LocalBackend.auth0Domain() (the backend's HTTPS port).
 */
package com.solmerix.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

final class Auth0StandIn {

    static final String PREFIX = "/auth0";

    private record Grant(int userId, String clientId, String nonce, String scope, String audience) { }

    private final Store store;
    private final KeyPair keys;
    private final String keyId = "local-backend-key-1";
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

    Auth0StandIn(Store store) {
        this.store = store;
        try {
            // A fresh RSA key pair is made for each instance, so ID tokens signed before the
            // backend restarts no longer match the served JWKS, whereas a real Auth0 tenant keeps
            // its signing keys across requests.
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            this.keys = gen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the path is not under /auth0/. */
    MockResponse dispatch(String method, String origin, String path, Map<String, String> query, String body, String bearer) {
        if (!path.startsWith(PREFIX + "/")) return null;
        String sub = path.substring(PREFIX.length());
        // the domain the client named (scheme://Host header), as Auth0.getDomainUrl() has it
        String issuer = origin + PREFIX + "/";
        switch (method + " " + sub) {
            case "GET /authorize":
                return authorize(query);
            case "POST /oauth/token":
                return token(body, issuer);
            case "GET /userinfo":
                return userinfo(bearer);
            case "GET /.well-known/jwks.json":
                return RestApi.json(200, jwks());
            case "GET /.well-known/openid-configuration": {
                // Only five discovery fields are served here, while the real discovery document
                // also lists supported response types, scopes, signing algorithms and more.
                JsonObject o = new JsonObject();
                o.addProperty("issuer", issuer);
                o.addProperty("authorization_endpoint", issuer + "authorize");
                o.addProperty("token_endpoint", issuer + "oauth/token");
                o.addProperty("userinfo_endpoint", issuer + "userinfo");
                o.addProperty("jwks_uri", issuer + ".well-known/jwks.json");
                return RestApi.json(200, o);
            }
            case "GET /v2/logout": {
                // Any returnTo is followed here, while real Auth0 only redirects to URLs listed
                // among the application's allowed logout URLs.
                String returnTo = query.get("returnTo");
                return returnTo == null ? RestApi.json(200, new JsonObject())
                        : new MockResponse().setResponseCode(302).setHeader("Location", returnTo);
            }
            default:
                return RestApi.error(404, "Not served by the Auth0 stand-in: " + method + " " + sub);
        }
    }

    /**
     * Signs in the user named by login_hint (an email), else the seeded member; screen_hint=signup
     * with a login_hint of an unknown email creates that user first.
     */
    private MockResponse authorize(Map<String, String> q) {
        String redirect = q.get("redirect_uri");
        if (redirect == null) return RestApi.error(400, "redirect_uri is required");
        String hint = q.get("login_hint");
        Store.User u = store.userByEmail(hint);
        // Real Auth0 shows its sign-up page for screen_hint=signup, while here the user is created
        // at once, with a random password that nobody is shown.
        if (u == null && hint != null && hint.contains("@") && "signup".equals(q.get("screen_hint"))) {
            u = new Store.User();
            u.id = store.newId();
            u.email = hint;
            u.password = store.newToken();
            u.firstName = hint.substring(0, hint.indexOf('@'));
            u.lastName = "";
            u.createdAt = Store.now();
            u.showIatOnboarding = true;
            store.users.add(u);
        }
        if (u == null) u = defaultUser();
        String code = store.newToken();
        codes.put(code, new Grant(u.id, q.get("client_id"), q.get("nonce"), q.get("scope"), q.get("audience")));
        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? "&" : "?")
                .append("code=").append(RestApi.enc(code));
        if (q.get("state") != null) location.append("&state=").append(RestApi.enc(q.get("state")));
        return new MockResponse().setResponseCode(302).setHeader("Location", location.toString());
    }

    Store.User defaultUser() {
        return store.users.stream().filter(x -> x.isMember && !x.isTeacher).findFirst().orElse(store.users.get(0));
    }

    private MockResponse token(String body, String issuer) {
        Map<String, String> p = new java.util.LinkedHashMap<>();
        if (body != null && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            p.putAll(RestApi.parseQuery(body));
        }
        String grantType = p.getOrDefault("grant_type", "");
        Grant g;
        if ("authorization_code".equals(grantType)) {
            g = codes.remove(Objects.requireNonNullElse(p.get("code"), ""));
        } else if ("refresh_token".equals(grantType)) {
            Grant old = refreshTokens.get(Objects.requireNonNullElse(p.get("refresh_token"), ""));
            g = old == null ? null : new Grant(old.userId, p.getOrDefault("client_id", old.clientId), null, old.scope, old.audience);
        } else {
            return oauthError(400, "unsupported_grant_type", "Only authorization_code and refresh_token are served.");
        }
        if (g == null) return oauthError(403, "invalid_grant", "Invalid authorization code");
        String clientId = g.clientId != null ? g.clientId : p.getOrDefault("client_id", "local-client");
        // The access token is an opaque random string mapped to the user in store.sessions, even
        // when an audience was requested, for which real Auth0 issues a JWT access token.
        String access = "at-" + store.newToken();
        store.sessions.put(access, g.userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("id_token", idToken(store.user(g.userId), issuer, clientId, g.nonce));
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 86400);
        if (g.scope != null) o.addProperty("scope", g.scope);
        if (g.scope != null && g.scope.contains("offline_access")) {
            String refresh = "rt-" + store.newToken();
            refreshTokens.put(refresh, g);
            o.addProperty("refresh_token", refresh);
        }
        return RestApi.json(200, o);
    }

    private MockResponse userinfo(String bearer) {
        Integer id = bearer == null ? null : store.sessions.get(bearer);
        Store.User u = id == null ? null : store.user(id);
        if (u == null) return oauthError(401, "invalid_token", "Unauthorized");
        // The full profile is returned whatever scope was granted, whereas real Auth0 limits
        // userinfo claims to the scopes the token carries.
        return RestApi.json(200, profile(u));
    }

    private static MockResponse oauthError(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return RestApi.json(code, o);
    }

    private JsonObject profile(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("sub", "auth0|" + u.id);
        o.addProperty("email", u.email);
        o.addProperty("email_verified", true);
        o.addProperty("name", u.fullName());
        o.addProperty("given_name", u.firstName);
        o.addProperty("family_name", u.lastName);
        o.addProperty("nickname", u.vanityUsername);
        o.addProperty("picture", u.pic);
        o.addProperty("username", String.valueOf(u.id));
        return o;
    }

    /** An RS256 JWT with the claims the SDK's IdTokenVerifier checks: iss, sub, aud, exp, iat, nonce. */
    String idToken(Store.User u, String issuer, String clientId, String nonce) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", keyId);
        JsonObject claims = profile(u);
        claims.addProperty("iss", issuer);
        claims.addProperty("aud", clientId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 86400);
        claims.addProperty("auth_time", now);
        if (nonce != null) claims.addProperty("nonce", nonce);
        String signingInput = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(keys.getPrivate());
            s.update(signingInput.getBytes(StandardCharsets.US_ASCII));
            return signingInput + "." + b64(s.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject jwks() {
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        JsonObject k = new JsonObject();
        k.addProperty("kty", "RSA");
        k.addProperty("use", "sig");
        k.addProperty("alg", "RS256");
        k.addProperty("kid", keyId);
        k.addProperty("n", b64(unsigned(pub.getModulus())));
        k.addProperty("e", b64(unsigned(pub.getPublicExponent())));
        com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
        arr.add(k);
        JsonObject o = new JsonObject();
        o.add("keys", arr);
        return o;
    }

    private static byte[] unsigned(BigInteger i) {
        byte[] b = i.toByteArray();
        return b.length > 1 && b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
