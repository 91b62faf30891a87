/*
 * Stand-in for the live room's servers, for tests and the start command: the HTTP API
 * (appapi/room/enter and appapi/room/quickenter, envelope {code,msg,data}) and the master, room and
 * chat websockets (JSON text frames keyed by message_type), all on one okhttp MockWebServer on this
 * machine. It holds each room's users, chat, documents, pages and shapes and broadcasts them to every
 * client of the room. JSON field names follow the models' convention: snake_case of the field name.
 */
package stubserver.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class LiveServer {
    /** One room: its enter code, users, chat, documents, current page and shapes. */
    public static class Room {
        public final long id;
        public final String code;
        final List<Client> roomClients = new CopyOnWriteArrayList<>();
        final List<Client> chatClients = new CopyOnWriteArrayList<>();
        final List<JsonObject> chat = new ArrayList<>();
        final List<JsonObject> docs = new ArrayList<>();
        final List<JsonObject> shapes = new ArrayList<>();
        final Map<String, com.google.gson.JsonElement> broadcastCache = new HashMap<>();
        /** Numbers of users put out of the room for good: their next login is refused (code 3). */
        final List<String> blocked = new CopyOnWriteArrayList<>();
        JsonObject page;
        boolean started;
        /** room_type of the enter reply (0 reads as a large class, 3 a small-group class). */
        public int type;
        /** Whether the users who enter belong to the school that owns the cloud files below. */
        public boolean orgUsers;
        /**
         * The school's cloud files and folders (name, finder_id, directory), each with the finder_id
         * of the folder it lies in as "folder" ("" at the top).
         */
        public final List<JsonObject> cloudFiles = new CopyOnWriteArrayList<>();

        Room(long id, String code) {
            this.id = id;
            this.code = code;
            JsonObject board = new JsonObject();
            board.addProperty("id", "0");
            board.addProperty("name", "whiteboard");
            JsonObject pages = new JsonObject();
            pages.addProperty("is_doc", false);
            pages.add("page_ids", new JsonArray());
            pages.getAsJsonArray("page_ids").add(0);
            board.add("page_info_model", pages);
            // Its view state: a window opened on the board starts on extra_model.page.
            JsonObject extra = new JsonObject();
            extra.addProperty("page", 0);
            extra.addProperty("step", 0);
            board.add("extra_model", extra);
            docs.add(board);
        }

        /** Sends a frame to each client of the room, as the room server does for one from elsewhere. */
        public void send(JsonObject frame) {
            for (Client c : roomClients) c.socket.send(frame.toString());
        }

        /** Numbers of the users the room holds (whose room connection is open), as it lists them. */
        public List<String> userNumbers() {
            List<String> numbers = new ArrayList<>();
            for (Client c : roomClients) numbers.add(c.user.get("number").getAsString());
            return numbers;
        }
    }

    static class Client {
        WebSocket socket;
        Room room;
        JsonObject user;
        /** The client's last media publish (its main camera's audio_on/video_on), if any. */
        JsonObject media;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<Long, Room> rooms = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private String rtcSignal;

    public LiveServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return LiveServer.this.dispatch(request);
            }
        });
    }

    public void start() throws IOException {
        server.start();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public MockWebServer getServer() {
        return server;
    }

    /**
     * host:port of this machine's server. The code builds https:// and wss:// addresses only, so the
     * server is to run with TLS (getServer().useHttps) and the master/room/chat addresses are wss://.
     */
    public String hostAndPort() {
        return server.getHostName() + ":" + server.getPort();
    }

    /**
     * Rooms entered from now on run their media over WebRTC (web_rtctype 1) on the SFU at this
     * host:port of this machine (a TLS server: the code builds wss:// from it).
     */
    public void setRtcSignal(String hostAndPort) {
        rtcSignal = hostAndPort;
    }

    /** Rooms are added once the server runs: the whiteboard's page is the white picture this server serves. */
    public synchronized Room addRoom(long id, String code) {
        Room room = new Room(id, code);
        room.docs.get(0).getAsJsonObject("page_info_model").addProperty("url", "https://" + hostAndPort() + "/whiteboard.png");
        rooms.put(id, room);
        return room;
    }

    private synchronized Room roomByCode(String code) {
        for (Room r : rooms.values()) {
            if (r.code.equals(code)) return r;
        }
        return null;
    }

    private synchronized Room roomById(long id) {
        return rooms.get(id);
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> m = new HashMap<>();
        String body = request.getBody().readUtf8();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            try {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    private static MockResponse envelope(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString());
    }

    MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        // The master address is read back as host:port by the code, so the master sits at the root.
        if (path.equals("/") || path.startsWith("/?")) return new MockResponse().withWebSocketUpgrade(new Master());
        if (path.startsWith("/room")) return new MockResponse().withWebSocketUpgrade(new Socket(false));
        if (path.startsWith("/chat")) return new MockResponse().withWebSocketUpgrade(new Socket(true));
        // The page is asked for with an x-oss-process resize to fit a box larger than it, which
        // leaves a picture as it is (resizing never enlarges).
        if (path.equals("/whiteboard.png") || path.startsWith("/whiteboard.png?x-oss-process=")) return new MockResponse().setHeader("Content-Type", "image/png").setBody(whitePage(16, 9));
        if (path.endsWith("appapi/room/quickenter")) {
            Map<String, String> f = form(request);
            Room room = roomByCode(String.valueOf(f.get("code")));
            if (room == null) return envelope(1, "wrong code", null);
            return envelope(0, "", enterData(room, "" + ids.incrementAndGet(), f.get("user_name"), f.get("user_avatar"), 0));
        }
        if (path.endsWith("appapi/room/enter")) {
            Map<String, String> f = form(request);
            Room room;
            try {
                room = roomById(Long.parseLong(f.get("room_id")));
            } catch (Exception e) {
                room = null;
            }
            if (room == null) return envelope(1, "no such room", null);
            int role = f.get("user_role") == null ? 0 : Integer.parseInt(f.get("user_role"));
            return envelope(0, "", enterData(room, f.get("user_number"), f.get("user_name"), f.get("user_avatar"), role));
        }
        if (path.endsWith("doc/cloudFileListV2")) {
            // A folder's files (parent_finder_id), or with a query those whose name holds it,
            // wherever they lie.
            Map<String, String> f = form(request);
            Room room = roomById(Long.parseLong(f.get("room_id")));
            String query = f.get("query");
            String folder = f.get("parent_finder_id") == null ? "" : f.get("parent_finder_id");
            JsonArray files = new JsonArray();
            for (JsonObject file : room.cloudFiles) {
                if (query != null ? file.get("name").getAsString().contains(query) : folder.equals(file.get("folder").getAsString())) files.add(file);
            }
            JsonObject data = new JsonObject();
            data.add("cloud_files", files);
            return envelope(0, "", data);
        }
        return new MockResponse().setResponseCode(404);
    }

    private JsonObject enterData(Room room, String number, String name, String avatar, int role) {
        JsonObject roomInfo = new JsonObject();
        roomInfo.addProperty("room_id", room.id);
        roomInfo.addProperty("title", "room " + room.id);
        roomInfo.addProperty("room_type", room.type);
        roomInfo.addProperty("web_rtctype", rtcSignal == null ? 0 : 1);
        JsonObject user = new JsonObject();
        user.addProperty("number", number);
        user.addProperty("name", name);
        user.addProperty("avatar", avatar == null ? "" : avatar);
        user.addProperty("type", role);
        user.addProperty("group_id", 0);
        user.addProperty("is_org_user", room.orgUsers);
        JsonObject ms = new JsonObject();
        ms.addProperty("wss_ip", server.getHostName());
        ms.addProperty("url", "wss://" + hostAndPort());
        JsonObject partner = new JsonObject();
        partner.add("ms", ms);
        partner.addProperty("live_teacher_preferred_link_type", 0);
        partner.addProperty("live_student_preferred_link_type", 0);
        // Seconds a raised hand waits for the teacher's answer before it is taken back.
        partner.addProperty("raise_hand_timeout", 30);
        // A video window rates its packet loss (percent, averaged over the last
        // packet_loss_duration samples) against these five ascending levels.
        JsonObject loss = new JsonObject();
        JsonArray levels = new JsonArray();
        for (int level : new int[]{5, 10, 20, 30, 40}) levels.add(level);
        loss.add("packet_loss_rate_level", levels);
        partner.add("packet_loss_rate", loss);
        partner.addProperty("packet_loss_duration", 5);
        // Speakers a room holds at once, and the blackboard's height in screens.
        partner.addProperty("live_max_speakers", 6);
        partner.addProperty("live_blackboard_pages", 1);
        partner.addProperty("live_1v1_blackboard_pages", 1);
        JsonObject av = new JsonObject();
        av.addProperty("buffer_tcp_default", 0);
        partner.add("av_config", av);
        partner.add("expressions", new JsonArray());
        partner.add("backup_pic_hosts", new JsonArray());
        partner.add("ms_config", new JsonObject());
        JsonObject data = new JsonObject();
        data.add("class_data", roomInfo);
        data.add("user_data", user);
        data.addProperty("token", "t" + room.id + "-" + number);
        data.add("partner_config", partner);
        data.add("feature_config", new JsonObject());
        return data;
    }

    /** The room login carries only the token that the enter reply handed out: "t{roomId}-{number}". */
    private static long roomOfToken(String token) {
        try {
            return Long.parseLong(token.substring(1, token.indexOf('-')));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A plain white PNG picture of this size (a document page; the playback stand-in's too). */
    public static okio.Buffer whitePage(int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png;
    }

    private static JsonObject frame(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("message_type", type);
        return o;
    }

    /** The master server answers server_info_req with the room and chat addresses. */
    class Master extends WebSocketListener {
        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject in = new JsonParser().parse(text).getAsJsonObject();
            if (!"server_info_req".equals(in.get("message_type").getAsString())) return;
            JsonObject out = frame("server_info_res");
            JsonObject room = new JsonObject();
            room.addProperty("url", "wss://" + hostAndPort() + "/room");
            JsonObject chat = new JsonObject();
            chat.addProperty("url", "wss://" + hostAndPort() + "/chat");
            out.add("room_server", room);
            out.add("chat_server", chat);
            // User ids end in 0: the code reads a trailing 1 as the user's second stream.
            long userId = ids.incrementAndGet() * 10;
            out.addProperty("user_id", userId);
            // The user of the request comes back with the id this server gives it.
            JsonObject user = in.has("user") ? in.getAsJsonObject("user").deepCopy() : new JsonObject();
            user.addProperty("user_id", String.valueOf(userId));
            out.add("user", user);
            out.add("downlink_server_list", new JsonArray());
            if (rtcSignal != null) {
                out.addProperty("web_rtcsignal_url", rtcSignal);
                JsonObject rtcInfo = new JsonObject();
                rtcInfo.addProperty("token", "rtc" + userId);
                out.add("web_rtcinfo", rtcInfo);
            }
            ws.send(out.toString());
        }
    }

    /** A room or chat connection of one client. */
    class Socket extends WebSocketListener {
        private final boolean chat;
        private final Client client = new Client();

        Socket(boolean chat) {
            this.chat = chat;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            client.socket = ws;
        }

        private void broadcast(JsonObject out, boolean others) {
            List<Client> list = chat ? client.room.chatClients : client.room.roomClients;
            for (Client c : list) {
                if (!others || c != client) c.socket.send(out.toString());
            }
        }

        private JsonArray users() {
            JsonArray a = new JsonArray();
            for (Client c : client.room.roomClients) a.add(c.user);
            return a;
        }

        /**
         * The room's active users: its teachers (the first is the presenter) and whoever publishes
         * audio or video, each as its user with its main camera's media; an assist camera's entry
         * names the user it stands in for as user_model.replace_number.
         */
        private JsonObject activeUsers() {
            JsonObject out = frame("user_active_res");
            out.addProperty("presenter_id", "");
            JsonArray list = new JsonArray();
            for (Client c : client.room.roomClients) {
                boolean teacher = c.user.has("type") && c.user.get("type").getAsInt() == 1;
                JsonObject media = c.media;
                boolean on = media != null && (media.get("audio_on").getAsBoolean() || media.get("video_on").getAsBoolean());
                if (!teacher && !on) continue;
                if (teacher && out.get("presenter_id").getAsString().isEmpty()) out.add("presenter_id", c.user.get("user_id"));
                if (media == null) {
                    media = new JsonObject();
                    media.add("user", c.user);
                    media.add("media_id", c.user.get("user_id"));
                    media.addProperty("audio_on", false);
                    media.addProperty("video_on", false);
                }
                JsonObject user = c.user.deepCopy();
                if (user.has("replace_user_number")) user.add("replace_number", user.get("replace_user_number"));
                JsonObject entry = c.user.deepCopy();
                entry.add("user_model", user);
                entry.add("media_model", media);
                for (String k : new String[]{"media_id", "audio_on", "video_on"}) entry.add(k, media.get(k));
                entry.addProperty("media_source_type", "MainCamera");
                list.add(entry);
            }
            out.add("user_list", list);
            return out;
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject in = new JsonParser().parse(text).getAsJsonObject();
            String type = in.get("message_type").getAsString();
            if ("login_req".equals(type)) {
                long roomId = in.has("class_id") ? in.get("class_id").getAsLong()
                        : in.has("room_id") ? in.get("room_id").getAsLong() : roomOfToken(in.get("token").getAsString());
                client.room = roomById(roomId);
                client.user = in.has("user") ? in.getAsJsonObject("user") : new JsonObject();
                if (client.room == null || client.room.blocked.contains(String.valueOf(client.user.get("number")))) {
                    JsonObject out = frame("login_res");
                    out.addProperty("code", client.room == null ? 1 : 3);
                    ws.send(out.toString());
                    return;
                }
                (chat ? client.room.chatClients : client.room.roomClients).add(client);
                JsonObject out = frame("login_res");
                out.addProperty("code", 0);
                out.add("user", client.user);
                out.addProperty("user_count", client.room.roomClients.size());
                out.addProperty("started", client.room.started);
                if (chat) {
                    // The room's kept messages, newest first: the chat view model walks the list back.
                    JsonArray messages = new JsonArray();
                    synchronized (client.room) {
                        for (int i = client.room.chat.size() - 1; i >= 0; i--) messages.add(client.room.chat.get(i));
                    }
                    out.add("message_list", messages);
                }
                ws.send(out.toString());
                if (!chat) {
                    JsonObject userIn = frame("user_in");
                    userIn.add("user", client.user);
                    broadcast(userIn, true);
                    broadcast(userCount(), false);
                }
                return;
            }
            if (client.room == null) return;
            Room room = client.room;
            JsonObject out;
            switch (type) {
                case "heart_beat":
                    ws.send(frame("heart_beat").toString());
                    break;
                case "user_more_req":
                    out = frame("user_more_res");
                    out.add("user_list", users());
                    ws.send(out.toString());
                    break;
                case "user_active_req":
                    ws.send(activeUsers().toString());
                    break;
                case "message_send":
                    out = in.deepCopy();
                    out.addProperty("message_type", "message_receive");
                    out.add("from", client.user);
                    // The server names the message: a recall names it by this id.
                    out.addProperty("id", String.valueOf(ids.incrementAndGet()));
                    // When it was sent, in seconds since the epoch.
                    out.addProperty("time", System.currentTimeMillis() / 1000);
                    synchronized (room) {
                        room.chat.add(out);
                    }
                    broadcast(out, false);
                    break;
                case "message_revoke_req":
                    // A recalled message leaves the room's chat and every client's list.
                    synchronized (room) {
                        room.chat.removeIf(m -> m.get("id").equals(in.get("id")));
                    }
                    out = frame("message_revoke");
                    out.add("message_id", in.get("id"));
                    broadcast(out, false);
                    break;
                case "class_start_trigger":
                    room.started = true;
                    broadcast(frame("class_start"), false);
                    break;
                case "speak_apply_req":
                    // A raised hand goes to the others in the room as it came.
                    broadcast(in, true);
                    break;
                case "speak_apply_res":
                    // The answer to a raised hand (speak_state 0 agrees), or its taking back, goes
                    // to all with whether it was agreed and who sent it.
                    out = in.deepCopy();
                    out.addProperty("apply_agreed", in.get("speak_state").getAsInt() == 0);
                    out.add("sender_user_id", client.user.get("user_id"));
                    broadcast(out, false);
                    break;
                case "media_publish_req":
                    // A publisher's session and the media server it pushes to (this machine).
                    out = frame("media_publish_res");
                    out.add("user_id", client.user.get("user_id"));
                    out.addProperty("session", in.has("session") ? in.get("session").getAsString() : "s" + ids.incrementAndGet());
                    out.addProperty("ip", server.getHostName());
                    out.addProperty("port", server.getPort());
                    ws.send(out.toString());
                    break;
                case "media_publish_trigger":
                    out = in.deepCopy();
                    out.addProperty("message_type", "media_publish");
                    // The server names the stream: a user's main camera goes by the user id.
                    if (!out.has("media_id")) out.add("media_id", client.user.get("user_id"));
                    if (out.get("media_id").equals(client.user.get("user_id"))) client.media = out;
                    broadcast(out, true);
                    break;
                case "media_remote_control_trigger":
                    // A teacher's control of a user's media (speak_state 1 ends its speaking) goes
                    // to that user alone: its recorder acts on whatever it receives.
                    out = in.deepCopy();
                    out.addProperty("message_type", "media_remote_control");
                    out.add("sender_user_id", client.user.get("user_id"));
                    for (Client c : room.roomClients) {
                        if (c.user.get("user_id").equals(in.getAsJsonObject("user").get("user_id"))) c.socket.send(out.toString());
                    }
                    break;
                case "command_send":
                    // A command goes to the user it names; "logout" without not_block 1 also bars
                    // that user from the room.
                    out = frame("command_receive");
                    out.add("from", client.user.get("user_id"));
                    out.add("to", in.get("to"));
                    out.add("data", in.get("data"));
                    for (Client c : room.roomClients) {
                        if (!in.get("to").equals(c.user.get("user_id"))) continue;
                        JsonObject data = in.getAsJsonObject("data");
                        if ("logout".equals(data.get("command_type").getAsString()) && data.get("not_block").getAsInt() != 1) {
                            room.blocked.add(String.valueOf(c.user.get("number")));
                        }
                        c.socket.send(out.toString());
                    }
                    break;
                case "doc_all_req":
                    out = frame("doc_all_res");
                    JsonArray docs = new JsonArray();
                    synchronized (room) {
                        for (JsonObject d : room.docs) docs.add(d);
                    }
                    out.add("doc_list", docs);
                    if (room.page != null) {
                        for (String k : new String[]{"doc_id", "page", "step", "page_id"}) {
                            if (room.page.has(k)) out.add(k, room.page.get(k));
                        }
                    }
                    ws.send(out.toString());
                    break;
                case "doc_add_trigger":
                    out = in.deepCopy();
                    out.addProperty("message_type", "doc_add");
                    // The request carries no id: the server gives the document its id, and one sent
                    // without its view state (a picture document) starts shown on its first page.
                    out.getAsJsonObject("doc").addProperty("id", String.valueOf(ids.incrementAndGet()));
                    if (!out.getAsJsonObject("doc").has("extra_model")) {
                        JsonObject extra = new JsonObject();
                        extra.addProperty("page", 0);
                        extra.addProperty("step", 0);
                        extra.addProperty("visible", 1);
                        out.getAsJsonObject("doc").add("extra_model", extra);
                    }
                    synchronized (room) {
                        room.docs.add(out.getAsJsonObject("doc"));
                    }
                    broadcast(out, false);
                    break;
                case "page_add_trigger":
                    // A new whiteboard page: the next page id after the board's last one.
                    out = frame("page_add");
                    out.addProperty("doc_id", "0");
                    synchronized (room) {
                        JsonArray ids = room.docs.get(0).getAsJsonObject("page_info_model").getAsJsonArray("page_ids");
                        ids.add(ids.get(ids.size() - 1).getAsInt() + 1);
                        out.add("page_id", ids.get(ids.size() - 1));
                    }
                    broadcast(out, false);
                    break;
                case "page_change_trigger":
                    out = in.deepCopy();
                    out.addProperty("message_type", "page_change");
                    if (client.user.has("user_id")) out.add("user_id", client.user.get("user_id"));
                    room.page = out;
                    broadcast(out, false);
                    break;
                case "shape_add_trigger":
                case "shape_append_trigger":
                    out = in.deepCopy();
                    out.addProperty("message_type", type.replace("_trigger", ""));
                    if (client.user.has("user_id")) out.add("user_id", client.user.get("user_id"));
                    synchronized (room) {
                        room.shapes.add(out);
                    }
                    broadcast(out, false);
                    break;
                case "shape_laser_trigger":
                    // A laser point goes to the others as shape_laser and is not kept.
                    out = in.deepCopy();
                    out.addProperty("message_type", "shape_laser");
                    if (client.user.has("user_id")) out.add("user_id", client.user.get("user_id"));
                    broadcast(out, true);
                    break;
                case "shape_del_trigger":
                    // An erase goes to all as shape_del, and its shapes (shape_id: their ids joined by
                    // commas, empty for all of the page) leave the page's kept shapes.
                    out = in.deepCopy();
                    out.addProperty("message_type", "shape_del");
                    if (client.user.has("user_id")) out.add("user_id", client.user.get("user_id"));
                    String erased = in.get("shape_id").getAsString();
                    List<String> erasedIds = java.util.Arrays.asList(erased.split(","));
                    synchronized (room) {
                        room.shapes.removeIf(s -> s.has("shape") && in.get("doc_id").equals(s.get("doc_id")) && in.get("page").equals(s.get("page"))
                                && (erased.isEmpty() || erasedIds.contains(s.getAsJsonObject("shape").get("id").getAsString())));
                    }
                    broadcast(out, false);
                    break;
                case "broadcast_send":
                    out = frame("broadcast_receive");
                    out.add("key", in.get("key"));
                    out.add("value", in.get("value"));
                    JsonObject options = in.has("options") ? in.getAsJsonObject("options") : new JsonObject();
                    if (options.has("cache") && options.get("cache").getAsBoolean()) {
                        synchronized (room) {
                            room.broadcastCache.put(in.get("key").getAsString(), in.get("value"));
                        }
                    }
                    broadcast(out, !(options.has("all") && options.get("all").getAsBoolean()));
                    break;
                case "broadcast_cache_req":
                    out = frame("broadcast_cache_res");
                    out.add("key", in.get("key"));
                    synchronized (room) {
                        out.add("value", room.broadcastCache.get(in.get("key").getAsString()));
                    }
                    ws.send(out.toString());
                    break;
                case "shape_all_req":
                    out = frame("shape_all_res");
                    // The shapes of the page asked for, with its doc_id and page.
                    out.add("doc_id", in.get("doc_id"));
                    out.add("page", in.get("page"));
                    JsonArray shapes = new JsonArray();
                    synchronized (room) {
                        for (JsonObject s : room.shapes) {
                            if (s.get("shape") == null) {
                                shapes.add(s);
                            } else if (!in.has("doc_id") || (in.get("doc_id").equals(s.get("doc_id")) && in.get("page").equals(s.get("page")))) {
                                shapes.add(s.get("shape"));
                            }
                        }
                    }
                    out.add("shape_list", shapes);
                    ws.send(out.toString());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            leave();
            ws.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            leave();
        }

        private void leave() {
            if (client.room == null) return;
            if (chat) {
                client.room.chatClients.remove(client);
                return;
            }
            if (client.room.roomClients.remove(client)) {
                JsonObject out = frame("user_out");
                out.add("user", client.user);
                out.add("user_id", client.user.get("user_id"));
                out.add("sender_user_id", client.user.get("user_id"));
                broadcast(out, true);
                broadcast(userCount(), true);
            }
        }

        /** How many users the room holds now, sent to its clients whenever one comes or goes. */
        private JsonObject userCount() {
            JsonObject out = frame("user_count_change");
            out.addProperty("user_count", client.room.roomClients.size());
            return out;
        }
    }
}
