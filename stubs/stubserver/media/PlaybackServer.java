/*
 * Keeps its rooms in one static table guarded by the class lock and is reached through
 * MediaServer.dispatch, which already holds that dispatcher's lock, so the media lock is taken
 * first. Each served signal is rewritten per request by signal(room, url), which turns every
 * relative url_prefix into an absolute doc/ URL on the requesting host. package.zip and
 * getRoomInfo's package_size both zip that rewritten text, so the size matches what package.zip
 * sends to the same host. The public signal(long) and signalPackage(long) use the stored,
 * unrewritten text instead and need a room id that was added.
 */
package stubserver.media;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.live.LiveServer;

/**
 * Stand-in for the recorded-class (playback) side of the video server, served by MediaServer's
 * web server: vod/playback/getRoomInfo answers a room's info (its video item as MediaServer builds
 * it, the URL of its signal file and of its signal package), vod/playback/getExpression the chat
 * expressions, signal/&lt;room&gt;/all.json the signal file, a JSON array of room messages each
 * with its message_type and offset_timestamp in seconds, and signal/&lt;room&gt;/package.zip the
 * package that a download keeps (the signal file as all.json in a zip), and
 * doc/&lt;doc&gt;_&lt;page&gt;.png the documents' pages (plain white pictures; a served signal names
 * them under this server). Room 2001 records video 1001 (30 s): a two-page document, a student
 * who comes in at 2 s and leaves at 12 s, chat at 3 s and 8 s, a page change at 5 s and a
 * rectangle drawn on that page at 6 s; room 104 (the app's recorded lesson) records the same. A
 * request without a token gets code 5101, an unknown room code 404.
 */
public class PlaybackServer {
    private static final Map<Long, Room> rooms = new LinkedHashMap<>();

    static class Room {
        final long videoId;
        final String signal;

        Room(long videoId, String signal) {
            this.videoId = videoId;
            this.signal = signal;
        }
    }

    static {
        addRoom(2001, 1001, "["
                + "{\"message_type\":\"doc_add\",\"offset_timestamp\":0,\"doc\":{\"id\":\"101\",\"number\":\"101\",\"name\":\"第一课课件\","
                + "\"page_info\":{\"is_doc\":true,\"total_pages\":2,\"width\":800,\"height\":600,\"url_prefix\":\"doc/101\"}}},"
                + "{\"message_type\":\"page_change\",\"offset_timestamp\":0,\"doc_id\":\"101\",\"page\":0},"
                + "{\"message_type\":\"user_in\",\"offset_timestamp\":2,\"user\":{\"id\":\"3001\",\"number\":\"3001\",\"name\":\"学生甲\",\"type\":0,\"status\":0}},"
                + "{\"message_type\":\"user_count_change\",\"offset_timestamp\":2,\"user_count\":2},"
                + "{\"message_type\":\"message_send\",\"offset_timestamp\":3,\"content\":\"老师好\",\"from\":{\"id\":\"3001\",\"name\":\"学生甲\",\"type\":0}},"
                + "{\"message_type\":\"page_change\",\"offset_timestamp\":5,\"doc_id\":\"101\",\"page\":1},"
                + "{\"message_type\":\"shape_add\",\"offset_timestamp\":6,\"doc_id\":\"101\",\"page\":1,\"shape\":{\"id\":\"s1\",\"number\":\"1\","
                + "\"name\":\"Rect\",\"x\":\"0.1\",\"y\":\"0.1\",\"width\":\"0.3\",\"height\":\"0.2\",\"strokeStyle\":\"#FF0000\",\"lineWidth\":\"2\"}},"
                + "{\"message_type\":\"message_send\",\"offset_timestamp\":8,\"content\":\"这一页讲什么\",\"from\":{\"id\":\"3001\",\"name\":\"学生甲\",\"type\":0}},"
                + "{\"message_type\":\"user_out\",\"offset_timestamp\":12,\"user_id\":\"3001\",\"user\":{\"id\":\"3001\"}},"
                + "{\"message_type\":\"user_count_change\",\"offset_timestamp\":12,\"user_count\":1}"
                + "]");
        // the recorded lesson of the app API stand-in (stubserver.app), so it plays from the app
        addRoom(104, 1001, rooms.get(2001L).signal);
    }

    public static synchronized void addRoom(long roomId, long videoId, String signalJson) {
        rooms.put(roomId, new Room(videoId, signalJson));
    }

    /** Answers the playback paths; null for any other path. */
    static synchronized MockResponse dispatch(MediaServer media, RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Matcher signal = Pattern.compile("^/signal/(\\d+)/(all\\.json|package\\.zip)$").matcher(path);
        if (signal.matches()) {
            Room room = rooms.get(Long.parseLong(signal.group(1)));
            if (room == null) return new MockResponse().setResponseCode(404);
            if (signal.group(2).equals("package.zip")) {
                return MediaServer.serveFile(signalPackage(signal(room, url)), request.getHeader("Range"));
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(new okio.Buffer().write(signal(room, url).getBytes(StandardCharsets.UTF_8)));
        }
        if (path.matches("^/doc/\\d+_\\d+\\.png$")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(LiveServer.whitePage(400, 300));
        }
        if (path.equals("/vod/playback/getRoomInfo")) {
            String token = url.queryParameter("token");
            if (token == null || token.isEmpty()) return MediaServer.envelope(MediaServer.TOKEN_INVALID, "token invalid", null);
            String roomId = url.queryParameter("room_id");
            Room room = roomId == null ? null : rooms.get(Long.parseLong(roomId));
            MediaServer.Video video = room == null ? null : media.video(room.videoId);
            if (video == null) return MediaServer.envelope(MediaServer.NOT_FOUND, "room not found: " + roomId, null);
            JsonObject data = media.videoItem(video);
            JsonObject all = new JsonObject();
            all.addProperty("url", url.resolve("/signal/" + roomId + "/all.json").toString());
            all.addProperty("name", "all.json");
            JsonObject signals = new JsonObject();
            signals.add("all", all);
            data.add("signal", signals);
            JsonObject packageSignal = new JsonObject();
            packageSignal.addProperty("package_url", url.resolve("/signal/" + roomId + "/package.zip").toString());
            packageSignal.addProperty("package_size", signalPackage(signal(room, url)).length);
            data.add("package_signal", packageSignal);
            data.addProperty("record_type", 0);
            return MediaServer.envelope(0, "ok", data);
        }
        if (path.equals("/vod/playback/getExpression")) {
            JsonArray expressions = new JsonArray();
            JsonObject smile = new JsonObject();
            smile.addProperty("key", "微笑");
            smile.addProperty("name", "微笑");
            smile.addProperty("url", url.resolve("/expression/smile.png").toString());
            expressions.add(smile);
            JsonObject data = new JsonObject();
            data.add("expression", expressions);
            return MediaServer.envelope(0, "ok", data);
        }
        return null;
    }

    /** The signal package of a room: a zip holding its signal file as all.json. */
    public static synchronized byte[] signalPackage(long roomId) {
        return signalPackage(rooms.get(roomId).signal);
    }

    private static byte[] signalPackage(String signal) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("all.json"));
            zip.write(signal.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The room's signal as served: its documents' pages under this server's doc/ path. */
    private static String signal(Room room, HttpUrl url) {
        return room.signal.replace("\"url_prefix\":\"doc/", "\"url_prefix\":\"" + url.resolve("/doc/"));
    }

    /** The signal file of a room, its pages named by relative path. */
    public static synchronized JsonArray signal(long roomId) {
        return new JsonParser().parse(rooms.get(roomId).signal).getAsJsonArray();
    }
}
