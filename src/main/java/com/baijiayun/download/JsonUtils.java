/*
 * Holds a shared Gson that stores three enums by their integer getType() codes instead of their
 * names. initGson must run before any parse or toString, otherwise gson is null; ModelCache's
 * constructor calls it.
 */
package com.baijiayun.download;

import android.util.Log;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

class JsonUtils {

    private static final String TAG = "JsonUtils";
    public static Gson gson;
    public static final JsonParser jsonParser = new JsonParser();

    private static class FileTypeAdapter implements JsonSerializer<FileType>, JsonDeserializer<FileType> {

        @Override
        public FileType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Linear scan of the enum constants; a code matching none deserializes to null instead
            // of failing, and the same holds for the two adapters below.
            for (FileType type : FileType.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(FileType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class VideoDefinitionAdapter implements JsonSerializer<VideoDefinition>, JsonDeserializer<VideoDefinition> {

        @Override
        public VideoDefinition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            for (VideoDefinition type : VideoDefinition.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(VideoDefinition src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class TaskStatusAdapter implements JsonSerializer<TaskStatus>, JsonDeserializer<TaskStatus> {

        @Override
        public TaskStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            for (TaskStatus type : TaskStatus.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(TaskStatus src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    public static void initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(FileType.class, new FileTypeAdapter());
        gsonBuilder.registerTypeAdapter(VideoDefinition.class, new VideoDefinitionAdapter());
        gsonBuilder.registerTypeAdapter(TaskStatus.class, new TaskStatusAdapter());
        // Each call replaces the shared instance with a new one.
        gson = gsonBuilder.create();
    }

    /**
     * A null string or type yields null; malformed JSON is logged together with the input and then
     * rethrown to the caller.
     */
    public static <T> T parseString(String str, Type type) {
        if (str == null || type == null) {
            return null;
        }
        try {
            return gson.fromJson(str, type);
        } catch (JsonSyntaxException exception) {
            Log.e(TAG, "catch exception when format json str:" + str);
            throw exception;
        }
    }

    public static String toString(Object object) {
        // A null object serializes to an empty string, not "null".
        return object == null ? "" : gson.toJson(object);
    }

    public static <T> T parseString(String json, Class<T> tClass) {
        // Unlike the Type overload, there is no null guard or logging here.
        return gson.fromJson(json, tClass);
    }
}
