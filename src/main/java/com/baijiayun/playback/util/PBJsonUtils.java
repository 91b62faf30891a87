/*
 * Builds one shared Gson instance with adapters for several custom conversions. The enum adapters
 * read and write integer codes. The boolean reader accepts numbers or booleans. Dates map to and
 * from Unix seconds. A code/msg/data envelope becomes an LPShortResult. An encoded CDN url is
 * decoded before CDNInfo is bound. The object-binding helpers and the JsonAdapter bridge all go
 * through that instance, so they see the same adapters. Most enum adapters scan values() for a
 * constant whose getType() matches, yield null when none does, and write getType() back as a plain
 * number.
 */
package com.baijiayun.playback.util;

import android.util.Log;

import com.baijiahulian.networkv2_rx.JsonAdapter;
import com.baijiayun.playback.bean.models.LPShortResult;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Date;

public class PBJsonUtils {

    /**
     * Log tag used when parseString meets malformed text.
     */
    private static final String TAG = PBJsonUtils.class.getSimpleName();

    /**
     * Built once in the static initializer below, and shared by the helpers here and by
     * LPShortResultTypeAdapter, so an adapter added there takes effect for all of them. CDNInfo is
     * the one exception: its object is bound with a fresh default Gson.
     */
    public static Gson gson;

    static {
        // Every adapter must be registered before create(), since the Gson it builds keeps only
        // what was registered up to that point.
        GsonBuilder builder = new GsonBuilder();
        // register all of our custom converters
        builder.registerTypeAdapter(boolean.class, new LPBooleanDeserializer());
        // Gson resolves the primitive and the wrapper as separate types, so the boolean reader is
        // registered for both; otherwise one of them would fall back to Gson's strict default.
        builder.registerTypeAdapter(Boolean.class, new LPBooleanDeserializer());
        builder.registerTypeAdapter(PBConstants.LPEndType.class, new LPEndTypeDeserializer());
        builder.registerTypeAdapter(PBConstants.LPSpeakState.class, new LPSpeakStateDeserializer());
        builder.registerTypeAdapter(PBConstants.LPUserState.class, new LPUserStateDeserializer());
        builder.registerTypeAdapter(PBConstants.LPUserType.class, new LPUserTypeDeserializer());
        builder.registerTypeAdapter(PBConstants.LPRoomType.class, new LPClassTypeDeserializer());
        builder.registerTypeAdapter(PBConstants.LPMediaType.class, new LPMediaTypeDeserializer());
        builder.registerTypeAdapter(PBConstants.LPLinkType.class, new LPLinkTypeDeserializer());
        builder.registerTypeAdapter(LPShortResult.class, new LPShortResultDeserializer());
        builder.registerTypeAdapter(Date.class, new LPDateDeserializer());

        // Because LPGiftSerializer implements both interfaces, one registration covers reading and
        // writing. The same holds for each enum adapter above.
        builder.registerTypeAdapter(PBConstants.LPGiftType.class, new LPGiftSerializer());
        // Only a deserializer, so CDNInfo is still written by Gson's default reflective handling.
        builder.registerTypeAdapter(CDNInfo.class, new CDNEncUrlDeserializer());

        gson = builder.create();
    }

    /**
     * Shared parser for turning text into a JSON tree without binding it to any class.
     */
    public static final JsonParser jsonParser = new JsonParser();

    /**
     * Round-trips through text: src is serialized with gson, so custom adapters apply, then
     * reparsed. The result must be a JSON object; a src that serializes to an array or a primitive
     * makes getAsJsonObject throw IllegalStateException.
     */
    public static JsonObject toJsonObject(Object src) {
        return jsonParser.parse(toString(src)).getAsJsonObject();
    }

    /**
     * Only parses, no adapters involved. Text such as [1,2] is valid JSON but not an object, so
     * getAsJsonObject throws.
     */
    public static JsonObject toJsonObject(String str) {
        return jsonParser.parse(str).getAsJsonObject();
    }

    /**
     * Binds an already parsed tree, so the registered adapters apply just as they do for text
     * input.
     */
    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> classOfT) {
        return gson.fromJson(jsonObject, classOfT);
    }

    public static <T> T parseString(String str, Class<T> classOfT) {
        T obj = gson.fromJson(str, classOfT);
        return obj;
    }

    /**
     * Takes a Type so generic targets, such as a list of beans, can be expressed where a Class
     * cannot. Null text or a null type returns null instead of throwing. Malformed text is logged
     * together with the whole input, and the same exception is then rethrown so callers still see
     * it.
     */
    public static <T> T parseString(String str, Type typeOfT) {
        if(str==null || typeOfT==null){
            return null;
        }
        try{
            T obj = gson.fromJson(str, typeOfT);
            return obj;
        }catch (JsonSyntaxException e){
            Log.e(TAG,"catch exception when format json str:"+str);
            throw e;
        }

    }

    /**
     * A null object yields an empty string rather than the text null that gson.toJson(null) would
     * give.
     */
    public static String toString(Object object) {
        String ret = "";
        if (object != null)
            ret = gson.toJson(object);
        return ret;
    }

    /**
     * Bridges the network layer's JsonAdapter interface to the shared gson. Responses decoded
     * there therefore get the same custom adapters, including the LPShortResult envelope reader.
     */
    public static class LPShortResultTypeAdapter implements JsonAdapter {

        @Override
        public <T> T jsonStringToModel(Class<T> tClass, String jsonString) {
            return PBJsonUtils.gson.fromJson(jsonString, tClass);
        }

        @Override
        public String modelToJsonString(Object object) {
            return PBJsonUtils.gson.toJson(object);
        }
    }

    /**
     * Reads the response envelope: code becomes errNo, msg becomes message, and data is kept as
     * the raw JsonElement so a caller can bind it later to the type it expects. code and msg must
     * both be present and non-null; a missing key makes get return null and the call throws.
     */
    private static class LPShortResultDeserializer implements JsonDeserializer {

        public LPShortResult parseShortResult(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jobject = json.getAsJsonObject();
            LPShortResult result = new LPShortResult();
            result.errNo = jobject.get("code").getAsInt();
            result.message = jobject.get("msg").getAsString();
            result.data = jobject.get("data");

            return result;
        }


        @Override
        public Object deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {
            return parseShortResult(json, typeOfT, context);
        }

    }

    private static class LPGiftSerializer implements JsonSerializer<PBConstants.LPGiftType>, JsonDeserializer<PBConstants.LPGiftType> {

        @Override
        public PBConstants.LPGiftType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeGiftType(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPGiftType src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeGiftType(src, typeOfSrc, context);
        }

        public PBConstants.LPGiftType deserializeGiftType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Linear scan over the constants, with json.getAsInt() evaluated again for each one.
            // An input of 2 returns the first constant whose getType() is 2. A code that no
            // constant carries returns null rather than failing, and non-numeric text throws.
            for (PBConstants.LPGiftType giftType : PBConstants.LPGiftType.values()) {
                if (json.getAsInt() == giftType.getType( )) {
                    return giftType;
                }
            }
            return null;
        }

        public JsonElement serializeGiftType(PBConstants.LPGiftType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes only the integer code, the same form the scan above reads back.
            int type = src.getType();
            return new JsonPrimitive(type);
        }
    }

    private static class LPEndTypeDeserializer implements JsonSerializer<PBConstants.LPEndType>, JsonDeserializer<PBConstants.LPEndType> {


        @Override
        public PBConstants.LPEndType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeEndType(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPEndType src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeEndType(src, typeOfSrc, context);
        }

        public PBConstants.LPEndType deserializeEndType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Lookup is left to LPEndType.from, so what an unknown code yields depends on that
            // method.
            return PBConstants.LPEndType.from(json.getAsInt());
        }

        public JsonElement serializeEndType(PBConstants.LPEndType src, Type typeOfSrc, JsonSerializationContext context) {
            // Written as its bare integer code, matching what deserializeEndType expects.
            int type = src.getType();
            return new JsonPrimitive(type);
        }
    }

    private static class LPDateDeserializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeDate(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeDate(src, typeOfSrc, context);
        }

        public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Incoming values are Unix seconds, so 1500 becomes a Date 1,500,000 ms after the
            // epoch.
            return new Date(json.getAsLong() * 1000);
        }

        public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops milliseconds: a Date at 1999 ms is written as 1, so a round
            // trip loses sub-second precision.
            long time = src.getTime() / 1000;
            return new JsonPrimitive(time);
        }

    }

    private static class LPSpeakStateDeserializer implements JsonSerializer<PBConstants.LPSpeakState>, JsonDeserializer<PBConstants.LPSpeakState> {

        @Override
        public PBConstants.LPSpeakState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeSpeakState(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPSpeakState src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeSpeakState(src, typeOfSrc, context);
        }

        PBConstants.LPSpeakState deserializeSpeakState(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Same scan as for gift types: the first constant whose getType() equals the number
            // wins, otherwise null.
            for (PBConstants.LPSpeakState speakState : PBConstants.LPSpeakState.values()) {
                if (json.getAsInt() == speakState.getType()) {
                    return speakState;
                }
            }
            return null;
        }

        JsonElement serializeSpeakState(PBConstants.LPSpeakState src, Type typeOfSrc, JsonSerializationContext context) {
            int type = src.getType();
            return new JsonPrimitive(type);
        }


    }

    private static class LPUserStateDeserializer implements JsonSerializer<PBConstants.LPUserState>, JsonDeserializer<PBConstants.LPUserState> {

        @Override
        public PBConstants.LPUserState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeUserState(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPUserState src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeUserState(src, typeOfSrc, context);
        }

        PBConstants.LPUserState deserializeUserState(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Unknown state codes come back as null, so fields of this type can be null after
            // parsing.
            for (PBConstants.LPUserState state : PBConstants.LPUserState.values()) {
                if (json.getAsInt() == state.getType()) {
                    return state;
                }
            }
            return null;
        }

        JsonElement serializeUserState(PBConstants.LPUserState src, Type typeOfSrc, JsonSerializationContext context) {
            int type = src.getType();
            return new JsonPrimitive(type);
        }


    }

    private static class LPUserTypeDeserializer implements JsonSerializer<PBConstants.LPUserType>, JsonDeserializer<PBConstants.LPUserType> {

        @Override
        public PBConstants.LPUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeUserType(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPUserType src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeUserType(src, typeOfSrc, context);
        }

        PBConstants.LPUserType deserializeUserType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // An unmatched code returns null rather than a default user type.
            for (PBConstants.LPUserType type : PBConstants.LPUserType.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        JsonElement serializeUserType(PBConstants.LPUserType src, Type typeOfSrc, JsonSerializationContext context) {
            int type = src.getType();
            return new JsonPrimitive(type);
        }


    }

    /**
     * Despite its name, this is the adapter registered for PBConstants.LPRoomType.
     */
    private static class LPClassTypeDeserializer implements JsonSerializer<PBConstants.LPRoomType>, JsonDeserializer<PBConstants.LPRoomType> {

        @Override
        public PBConstants.LPRoomType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeRoomType(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPRoomType src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeRoomType(src, typeOfSrc, context);
        }

        PBConstants.LPRoomType deserializeRoomType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Scans room types for a matching getType(); an unmatched code returns null.
            for (PBConstants.LPRoomType type : PBConstants.LPRoomType.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        JsonElement serializeRoomType(PBConstants.LPRoomType src, Type typeOfSrc, JsonSerializationContext context) {
            int type = src.getType();
            return new JsonPrimitive(type);
        }


    }

    private static class LPMediaTypeDeserializer implements JsonSerializer<PBConstants.LPMediaType>, JsonDeserializer<PBConstants.LPMediaType> {

        @Override
        public PBConstants.LPMediaType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeMediaType(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPMediaType src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeMediaType(src, typeOfSrc, context);
        }

        public PBConstants.LPMediaType deserializeMediaType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // An unmatched media code returns null.
            for (PBConstants.LPMediaType type : PBConstants.LPMediaType.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        public JsonElement serializeMediaType(PBConstants.LPMediaType src, Type typeOfSrc, JsonSerializationContext context) {
            int type = src.getType();
            return new JsonPrimitive(type);
        }


    }

    private static class LPLinkTypeDeserializer implements JsonSerializer<PBConstants.LPLinkType>, JsonDeserializer<PBConstants.LPLinkType> {

        @Override
        public PBConstants.LPLinkType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeLinkType(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(PBConstants.LPLinkType src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeLinkType(src, typeOfSrc, context);
        }

        public PBConstants.LPLinkType deserializeLinkType(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // An unmatched link code returns null.
            for (PBConstants.LPLinkType type : PBConstants.LPLinkType.values()) {
                if (json.getAsInt() == type.getType()) {
                    return type;
                }
            }
            return null;
        }

        public JsonElement serializeLinkType(PBConstants.LPLinkType src, Type typeOfSrc, JsonSerializationContext context) {
            int type = src.getType();
            return new JsonPrimitive(type);
        }


    }

    /**
     * Accepts numbers as well as JSON booleans: any nonzero number reads as true, so 0 becomes
     * false and 2 becomes true.
     */
    private static class LPBooleanDeserializer implements JsonDeserializer<Boolean> {

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseBoolean(json, typeOfT, context);
        }

        public Boolean parseBoolean(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            boolean ret = false;
            try {
                // Numbers are checked first because getAsBoolean on a numeric primitive would not
                // read 1 as true.
                if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
                    ret = json.getAsInt() != 0;
                } else {
                    ret = json.getAsBoolean();
                }
            } catch (Exception e) {
                // Fallback for elements that getAsBoolean rejects: a second integer read is tried.
                // If that also fails, the error is only printed and false is returned, so this
                // method never throws.
                try {
                    int val = json.getAsInt();
                    ret = val != 0;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return ret;
        }
    }

    /**
     * Rewrites an encoded url into the plain url field before binding, so CDNInfo only needs a url
     * property.
     */
    private static class CDNEncUrlDeserializer implements JsonDeserializer<CDNInfo> {

        @Override
        public CDNInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseCdnInfo(json, typeOfT, context);
        }

        public CDNInfo parseCdnInfo(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jObject = json.getAsJsonObject();
            // When enc_url is present it takes priority: any existing url is discarded and
            // replaced by the decoded enc_url. The change is made on the incoming JsonObject
            // itself, so the caller's tree is altered as well. Because the final bind uses a
            // default Gson, fields inside CDNInfo do not get the custom boolean or date readers.
            if(jObject.has("enc_url")){
                if(jObject.has("url")){
                    jObject.remove("url");
                }
                String url = Utils.decodeUrl(jObject.get("enc_url").getAsString());
                jObject.addProperty("url",url);
            }
            // a plain Gson, so this adapter is not applied again
            return (CDNInfo) new Gson().fromJson(jObject, typeOfT);
        }
    }

}
