/*
 * Stand-in for the RTC servers on this machine (okhttp MockWebServer):
 * - the SFU's JSON-RPC 2.0 signalling websocket that bjyrtcsdk's JRPCRouter speaks (join,
 *   getServers, publish, subscribe, unsubscribe, unpublish, quit; "publisher"/"unpublish"
 *   notifications to the other members of a room), answering each offer with an SDP that carries
 *   the media the published stream has (to a subscribe, those of them the offer asks for);
 * - the BRTC room-token endpoint POST /api/v1/getVT, which issues a token whose claims select the
 *   TRTC engine.
 * Point the engines at it with signalUrl() and tokenBaseUrl().
 */
package stubserver.rtc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class RtcServer {
    private final MockWebServer server = new MockWebServer();
    // room -> members (one per signalling connection and session kind)
    private final Map<String, List<Member>> rooms = new ConcurrentHashMap<>();
    private final int trtcAppId;
    private volatile long handshakeDelayMs;
    private final AtomicInteger openSignalling = new AtomicInteger();

    private static class Member {
        final WebSocket socket;
        final String room;
        final String userId;
        final String userNumber;
        final String videoType;
        JsonObject streamProps;
        // The media lines of the publisher's offer: an answer carries each of them, attached or not.
        boolean offeredAudio;
        boolean offeredVideo;

        Member(WebSocket socket, String room, String userId, String userNumber, String videoType) {
            this.socket = socket;
            this.room = room;
            this.userId = userId;
            this.userNumber = userNumber;
            this.videoType = videoType;
        }
    }

    public RtcServer(int trtcAppId) {
        this.trtcAppId = trtcAppId;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if ("POST".equals(request.getMethod()) && path.startsWith("/api/v1/getVT")) {
                    return issueToken(request.getBody().readUtf8());
                }
                if (path.startsWith("/?tokenId=")) {
                    return new MockResponse().withWebSocketUpgrade(new Signalling()).setHeadersDelay(handshakeDelayMs, TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    public void start() throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The server itself, e.g. to run it with TLS (useHttps) for the wss:// address a live room builds. */
    public MockWebServer getServer() {
        return server;
    }

    /** Answers each later signalling handshake only after millis, as over a slow network. */
    public void delayHandshakes(long millis) {
        handshakeDelayMs = millis;
    }

    /** How many signalling connections are open now. */
    public int openSignallingConnections() {
        return openSignalling.get();
    }

    public String signalUrl() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    public String tokenBaseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    // A token of three dot-separated parts; its claims (second part, base64 without padding) name
    // the engine (m=1: TRTC), its app id, the user's signature and the server.
    private MockResponse issueToken(String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        JsonObject reply = new JsonObject();
        if (!request.has("u_sig") || request.get("u_sig").getAsString().isEmpty()) {
            reply.addProperty("code", 3002);
            reply.add("data", new JsonArray());
            return new MockResponse().setBody(reply.toString());
        }
        JsonObject claims = new JsonObject();
        claims.addProperty("m", 1);
        claims.addProperty("c", trtcAppId);
        claims.addProperty("sig", request.get("u_sig").getAsString());
        claims.addProperty("s", tokenBaseUrl());
        claims.addProperty("u", "@");
        Base64.Encoder enc = Base64.getEncoder().withoutPadding();
        String token = enc.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        JsonObject data = new JsonObject();
        data.addProperty("ut", token);
        reply.addProperty("code", 0);
        reply.add("data", data);
        return new MockResponse().setBody(reply.toString());
    }

    private static String answerSdp(boolean audio, boolean video) {
        StringBuilder sb = new StringBuilder("v=0\r\no=sfu 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (audio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 127.0.0.1\r\na=rtpmap:111 opus/48000/2\r\n");
        }
        if (video) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\nc=IN IP4 127.0.0.1\r\na=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\n");
        }
        return sb.toString();
    }

    private static boolean has(JsonObject props, String kind) {
        return props != null && props.has(kind) && props.get(kind).isJsonObject();
    }

    private class Signalling extends WebSocketListener {
        private final List<Member> mine = new ArrayList<>();

        @Override
        public void onOpen(WebSocket socket, Response response) {
            openSignalling.incrementAndGet();
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            openSignalling.decrementAndGet();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String method = msg.get("method").getAsString();
            JsonElement id = msg.get("id");
            JsonObject params = msg.has("params") ? msg.getAsJsonObject("params") : new JsonObject();
            String userId = params.has("userId") ? params.get("userId").getAsString() : null;
            String room = params.has("sessionId") ? params.get("sessionId").getAsString() : null;
            String videoType = params.has("videoType") ? params.get("videoType").getAsString() : null;
            JsonObject result = new JsonObject();
            switch (method) {
                case "join": {
                    Member m = new Member(socket, room, userId,
                            params.has("userNumber") ? params.get("userNumber").getAsString() : userId, videoType);
                    mine.add(m);
                    List<Member> members = rooms.computeIfAbsent(room, k -> new ArrayList<>());
                    List<Member> present;
                    synchronized (members) {
                        present = new ArrayList<>(members);
                        members.add(m);
                    }
                    result.add("stun_servers", new JsonArray());
                    reply(socket, id, result);
                    for (Member other : present) {
                        if (other.streamProps != null && other.videoType.equals(videoType)) {
                            socket.send(publisherNotice(other).toString());
                        }
                    }
                    return;
                }
                case "getServers": {
                    JsonObject servers = new JsonObject();
                    JsonArray local = new JsonArray();
                    local.add("sfu-local");
                    servers.add("local", local);
                    result.add("servers", servers);
                    reply(socket, id, result);
                    return;
                }
                case "publish": {
                    Member m = find(videoType);
                    if (m == null) {
                        error(socket, id, 402, "not joined");
                        return;
                    }
                    JsonObject options = params.getAsJsonObject("options");
                    m.streamProps = options != null && options.has("stream_props") ? options.getAsJsonObject("stream_props") : new JsonObject();
                    String offer = params.has("sdp") ? params.get("sdp").getAsString() : "";
                    m.offeredAudio = offer.contains("m=audio");
                    m.offeredVideo = offer.contains("m=video");
                    result.addProperty("server", "sfu-local");
                    result.addProperty("type", "answer");
                    result.addProperty("sdp", answerSdp(has(m.streamProps, "audio") || m.offeredAudio, has(m.streamProps, "video") || m.offeredVideo));
                    reply(socket, id, result);
                    broadcast(m, publisherNotice(m));
                    return;
                }
                case "subscribe": {
                    String feed = params.get("feed").getAsString();
                    Member publisher = publisherOf(room, feed, videoType);
                    if (publisher == null) {
                        error(socket, id, 50006, "feed " + feed + " is not published");
                        return;
                    }
                    // The subscriber's offer holds an m-line for each medium it asks for.
                    String offer = params.has("sdp") ? params.get("sdp").getAsString() : "";
                    result.addProperty("server", "sfu-local");
                    result.addProperty("type", "answer");
                    result.addProperty("sdp", answerSdp(offer.contains("m=audio") && (has(publisher.streamProps, "audio") || publisher.offeredAudio),
                            offer.contains("m=video") && (has(publisher.streamProps, "video") || publisher.offeredVideo)));
                    reply(socket, id, result);
                    return;
                }
                case "unsubscribe":
                    reply(socket, id, result);
                    return;
                case "unpublish": {
                    Member m = find(videoType);
                    reply(socket, id, result);
                    if (m != null && m.streamProps != null) {
                        m.streamProps = null;
                        broadcast(m, unpublishNotice(m));
                    }
                    return;
                }
                case "quit":
                    leave(socket);
                    return;
                default:
                    error(socket, id, 50099, "unknown method " + method);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            leave(socket);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            openSignalling.decrementAndGet();
            leave(socket);
        }

        private Member find(String videoType) {
            for (Member m : mine) {
                if (m.videoType.equals(videoType)) {
                    return m;
                }
            }
            return null;
        }

        private void leave(WebSocket socket) {
            for (Member m : new ArrayList<>(mine)) {
                List<Member> members = rooms.get(m.room);
                if (members != null) {
                    synchronized (members) {
                        members.remove(m);
                    }
                }
                if (m.streamProps != null) {
                    m.streamProps = null;
                    broadcast(m, unpublishNotice(m));
                }
                mine.remove(m);
            }
        }
    }

    private Member publisherOf(String room, String userId, String videoType) {
        List<Member> members = room == null ? null : rooms.get(room);
        if (members == null) {
            return null;
        }
        synchronized (members) {
            for (Member m : members) {
                if (m.userId.equals(userId) && m.videoType.equals(videoType) && m.streamProps != null) {
                    return m;
                }
            }
        }
        return null;
    }

    private void broadcast(Member from, JsonObject notice) {
        List<Member> members = rooms.get(from.room);
        if (members == null) {
            return;
        }
        List<Member> others;
        synchronized (members) {
            others = new ArrayList<>(members);
        }
        for (Member m : others) {
            if (m != from && m.videoType.equals(from.videoType)) {
                m.socket.send(notice.toString());
            }
        }
    }

    private static JsonObject publisherNotice(Member m) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", m.userId);
        params.addProperty("userNumber", m.userNumber);
        params.addProperty("videoType", m.videoType);
        params.add("stream_props", m.streamProps);
        JsonObject msg = new JsonObject();
        msg.addProperty("jsonrpc", "2.0");
        msg.addProperty("method", "publisher");
        msg.add("params", params);
        return msg;
    }

    /** Sends userId's connections in room the kickout notice a server sends a user it puts out of the room. */
    public void kickout(String room, String userId) {
        List<Member> members = rooms.get(room);
        List<Member> present = new ArrayList<>();
        if (members != null) {
            synchronized (members) {
                present.addAll(members);
            }
        }
        for (Member m : present) {
            if (m.userId.equals(userId)) {
                JsonObject params = new JsonObject();
                params.addProperty("userId", m.userId);
                params.addProperty("videoType", m.videoType);
                JsonObject msg = new JsonObject();
                msg.addProperty("jsonrpc", "2.0");
                msg.addProperty("method", "kickout");
                msg.add("params", params);
                m.socket.send(msg.toString());
            }
        }
    }

    private static JsonObject unpublishNotice(Member m) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", m.userId);
        params.addProperty("videoType", m.videoType);
        params.addProperty("reason", "normal");
        JsonObject msg = new JsonObject();
        msg.addProperty("jsonrpc", "2.0");
        msg.addProperty("method", "unpublish");
        msg.add("params", params);
        return msg;
    }

    private static void reply(WebSocket socket, JsonElement id, JsonObject result) {
        JsonObject msg = new JsonObject();
        msg.addProperty("jsonrpc", "2.0");
        msg.add("id", id);
        msg.add("result", result);
        socket.send(msg.toString());
    }

    private static void error(WebSocket socket, JsonElement id, int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject msg = new JsonObject();
        msg.addProperty("jsonrpc", "2.0");
        msg.add("id", id);
        msg.add("error", err);
        socket.send(msg.toString());
    }
}
