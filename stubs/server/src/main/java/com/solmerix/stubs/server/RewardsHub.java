/*
 * Stand-in, not the real backend: the rewards websocket of the local backend. A client connects
 * to LocalBackend.websocketUrl(), sends {"action":"init","payload":{"token":...}} with a token from
 * the GraphQL rewardsWebsocketToken query, then {"action":"ping"} now and then; reward events for
 * its user are pushed as {"action":"reward","payload":{id,title,description,graphic:{type,url},sku}}.
 */
package com.solmerix.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class RewardsHub {

    private final Store store;
    /** Tokens handed out by rewardsWebsocketToken, each to its user. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Sockets that sent a valid init, each to its user. */
    private final Map<WebSocket, Integer> registered = new ConcurrentHashMap<>();
    private final List<WebSocket> open = new CopyOnWriteArrayList<>();
    /** How many sockets opened so far, registered or not (for tests). */
    final AtomicInteger opened = new AtomicInteger();
    /** Every message any client sent, in order (for tests). */
    final List<String> received = new CopyOnWriteArrayList<>();

    RewardsHub(Store store) {
        this.store = store;
    }

    String issueToken(int userId) {
        String token = "ws-" + store.newToken();
        tokens.put(token, userId);
        return token;
    }

    /** Users whose sockets are registered now. */
    List<Integer> registeredUsers() {
        return List.copyOf(registered.values());
    }

    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open.add(webSocket);
                opened.incrementAndGet();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
                JsonObject msg;
                try {
                    msg = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    webSocket.close(1003, "not JSON");
                    return;
                }
                String action = msg.has("action") ? msg.get("action").getAsString() : "";
                if ("init".equals(action)) {
                    JsonObject payload = msg.has("payload") && msg.get("payload").isJsonObject() ? msg.getAsJsonObject("payload") : new JsonObject();
                    String token = payload.has("token") ? payload.get("token").getAsString() : null;
                    Integer userId = token == null ? null : tokens.get(token);
                    if (userId == null) {
                        webSocket.close(4001, "invalid token");
                        return;
                    }
                    registered.put(webSocket, userId);
                }
                // "ping" keeps the connection alive; nothing is sent back, as the app only reads reward messages
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                forget(webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                forget(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(webSocket);
            }
        };
    }

    private void forget(WebSocket ws) {
        open.remove(ws);
        registered.remove(ws);
    }

    /** Sends a reward event to every registered socket of the user; returns how many got it. */
    int push(int userId, JsonObject payload) {
        JsonObject msg = new JsonObject();
        msg.addProperty("action", "reward");
        msg.add("payload", payload);
        int sent = 0;
        for (Map.Entry<WebSocket, Integer> e : registered.entrySet()) {
            if (e.getValue() == userId && e.getKey().send(msg.toString())) sent++;
        }
        return sent;
    }

    static JsonObject payload(String id, String title, String description, String graphicUrl, String sku) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("title", title);
        p.addProperty("description", description);
        JsonObject g = new JsonObject();
        g.addProperty("type", "COMPLETED_IMAGE");
        g.addProperty("url", graphicUrl);
        p.add("graphic", g);
        if (sku != null) p.addProperty("sku", sku);
        return p;
    }

    /** The event a class completion produces: its certificate, whose id the app opens as certificates/m/{sku}. */
    void pushClassCompleted(int userId, Store.Course c, String base) {
        Store.Certificate cert = store.certificates.stream().filter(x -> x.userId == userId && x.courseSku == c.sku)
                .findFirst().orElse(null);
        if (cert == null) return;
        push(userId, payload(cert.key, "Certificate earned", "You completed " + c.title + ".", base + cert.imageUrl, cert.id));
    }
}
