/*
 * Answers play-URL and media requests from a fixed in-memory video table. The first call to
 * start() builds the one static MockWebServer and its dispatcher, and every call points
 * BJYPlayerSDK.API_BASE_URL at that server. dispatch holds the instance lock while it tries media/
 * files, then getPlayUrl, then PlaybackServer, and falls back to 404. Each WAV is rebuilt from the
 * video's seconds on every request, so both definitions serve the same bytes and the sizes in
 * getPlayUrl equal the served length; a 30 s video is 44 + 8000 × 30 = 240044 bytes. mediaUrl and
 * videoItem read the static server, so they need start() first. After stop(), the next start()
 * builds a fresh dispatcher that holds only the built-in videos.
 */
package stubserver.media;

import com.baijiayun.BJYPlayerSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the video server the player and the downloader ask (PlayerDataLoader's
 * vod/video/getPlayUrl, answered in the {code,msg,data} envelope) and for its CDN: each video has
 * a title and a duration, and each of its definitions is a real WAV file of that duration (silence,
 * 8 kHz mono 8 bit) served under media/ with Range support (206 with Content-Range). A request
 * without a token gets code 5101; an unknown video id gets code 404. Start it with start(), which
 * points BJYPlayerSDK.API_BASE_URL at it.
 */
public class MediaServer extends Dispatcher {
    public static final int TOKEN_INVALID = 5101, NOT_FOUND = 404;
    private static final int SAMPLE_RATE = 8000;
    private static MockWebServer server;
    private static MediaServer dispatcher;
    private final Map<Long, Video> videos = new LinkedHashMap<>();

    static class Video {
        final long id;
        final String title;
        final int seconds;

        Video(long id, String title, int seconds) {
            this.id = id;
            this.title = title;
            this.seconds = seconds;
        }
    }

    public MediaServer() {
        addVideo(1001, "第一课 课程介绍", 30);
        addVideo(1002, "第二课 基础知识", 45);
        // the video and audio lessons of the app API stand-in (stubserver.app), so they play from the app
        addVideo(201, "问候", 30);
        addVideo(202, "点餐", 30);
        addVideo(301, "听力一", 30);
    }

    public synchronized void addVideo(long id, String title, int seconds) {
        videos.put(id, new Video(id, title, seconds));
    }

    /** Starts the server on this machine and points the player at it; returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            server = new MockWebServer();
            dispatcher = new MediaServer();
            server.setDispatcher(dispatcher);
            try {
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        BJYPlayerSDK.API_BASE_URL = server.url("/").toString();
        return BJYPlayerSDK.API_BASE_URL;
    }

    public static MediaServer get() {
        start();
        return dispatcher;
    }

    public static synchronized void stop() throws java.io.IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** The URL of a video's file in one definition ("low" or "high"). */
    public static String mediaUrl(long videoId, String definition) {
        return server.url("/media/" + videoId + "/" + definition + ".wav").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        Matcher media = Pattern.compile("^/media/(\\d+)/(\\w+)\\.wav$").matcher(path);
        synchronized (this) {
            if (media.matches()) {
                Video video = videos.get(Long.parseLong(media.group(1)));
                if (video == null) return new MockResponse().setResponseCode(404);
                return serveFile(wav(video.seconds), request.getHeader("Range"));
            }
            if (path.equals("/vod/video/getPlayUrl")) {
                String token = url.queryParameter("token");
                if (token == null || token.isEmpty()) return envelope(TOKEN_INVALID, "token invalid", null);
                String vid = url.queryParameter("vid");
                Video video = vid == null ? null : videos.get(Long.parseLong(vid));
                if (video == null) return envelope(NOT_FOUND, "video not found: " + vid, null);
                return envelope(0, "ok", videoItem(video));
            }
            MockResponse playback = PlaybackServer.dispatch(this, request);
            if (playback != null) return playback;
        }
        return new MockResponse().setResponseCode(404);
    }

    synchronized Video video(long id) {
        return videos.get(id);
    }

    JsonObject videoItem(Video video) {
        JsonObject item = new JsonObject();
        item.addProperty("video_id", video.id);
        item.addProperty("duration", video.seconds);
        item.addProperty("report_interval", 120);
        item.addProperty("vod_default_definition", "high");
        JsonArray definitions = new JsonArray();
        JsonObject playInfo = new JsonObject();
        for (String type : new String[]{"low", "high"}) {
            JsonObject definition = new JsonObject();
            definition.addProperty("type", type);
            definition.addProperty("name", type.equals("low") ? "标清" : "高清");
            definitions.add(definition);
            long size = wav(video.seconds).length;
            JsonObject cdn = new JsonObject();
            cdn.addProperty("cdn", "local");
            cdn.addProperty("url", mediaUrl(video.id, type));
            cdn.addProperty("enc_url", mediaUrl(video.id, type));
            cdn.addProperty("size", size);
            cdn.addProperty("duration", video.seconds);
            cdn.addProperty("definition", type);
            JsonArray cdnList = new JsonArray();
            cdnList.add(cdn);
            JsonObject playItem = new JsonObject();
            playItem.add("cdnList", cdnList);
            playItem.addProperty("size", size);
            playItem.addProperty("definition", type);
            playInfo.add(type, playItem);
        }
        item.add("definition", definitions);
        item.add("play_info", playInfo);
        JsonObject info = new JsonObject();
        info.addProperty("title", video.title);
        info.addProperty("partner_id", 1);
        item.add("video_info", info);
        return item;
    }

    static MockResponse envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data instanceof JsonObject) body.add("data", (JsonObject) data);
        else if (data instanceof JsonArray) body.add("data", (JsonArray) data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** Serves bytes whole, or the part a "bytes=from-[to]" Range asks for. */
    static MockResponse serveFile(byte[] bytes, String range) {
        int from = 0, to = bytes.length - 1;
        Matcher m = range == null ? null : Pattern.compile("(?i)bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + bytes.length);
            }
        }
        Buffer body = new Buffer().write(bytes, from, to - from + 1);
        MockResponse response = new MockResponse().setHeader("Content-Type", "audio/wav")
                .setHeader("Accept-Ranges", "bytes").setBody(body);
        if (m != null && m.matches()) {
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        return response;
    }

    /** A WAV file of the given length: silence, 8 kHz, mono, 8 bit. */
    static byte[] wav(int seconds) {
        int dataSize = SAMPLE_RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(dataSize);
        for (int i = 0; i < dataSize; i++) b.put((byte) 0x80);
        return b.array();
    }
}
