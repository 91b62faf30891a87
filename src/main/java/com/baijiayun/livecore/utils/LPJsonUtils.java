/*
 * Configures one shared Gson instance whose custom adapters make parsing lenient and map the SDK's
 * enum constants, dates and result envelopes to compact JSON forms, then wraps it in static parse
 * and serialize helpers. Ints and booleans accept each other's JSON forms, enums travel as their
 * numeric or string codes, and dates travel as whole seconds. The static initializer registers the
 * nested adapters once, before any helper can run. As a result, parseString, toString,
 * toJsonObject and the JsonConverter implementation all apply the same conversion rules. The
 * loop-based enum lookups yield null when no constant matches instead of throwing.
 */
package com.baijiayun.livecore.utils;

import android.util.Log;

import com.baijiayun.livecore.JsonConverter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPDualTeacherInteractionEffect;
import com.baijiayun.livecore.context.LPConstants.LPEndType;
import com.baijiayun.livecore.context.LPConstants.LPGiftType;
import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.LPMediaType;
import com.baijiayun.livecore.context.LPConstants.LPRoomType;
import com.baijiayun.livecore.context.LPConstants.LPSpeakState;
import com.baijiayun.livecore.context.LPConstants.LPUserState;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.context.LPConstants.MediaSource;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative.LPPacketLossRate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class LPJsonUtils {

    /**
     * Used only by the Type overload of parseString to tag its error log.
     */
    private static final String TAG = LPJsonUtils.class.getSimpleName();

    /**
     * Lenient int reader registered for both int and Integer, so JSON booleans are accepted where
     * numbers are expected.
     */
    static class IntegerTypeAdapter implements JsonDeserializer {
        private IntegerTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToInteger(element, type, context);
        }

        public Integer jsonToInteger(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            // Starts at 0 so that an element readable as neither a number nor a boolean, such as
            // an object or array, still yields 0 after the stack trace is printed.
            Integer v = 0;
            // Tries a numeric read first: 5 gives 5, and the string "7" is parsed to 7.
            try {
                v = element.getAsInt();
            } catch (Exception e) {
                // A boolean primitive cannot be read as an int, so it lands here, where true gives
                // 1 and false gives 0. Any other non-numeric string also lands here and gives 0,
                // because Gson reads text other than "true" as false.
                try {
                    boolean b = element.getAsBoolean();
                    v = b ? 1 : 0;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return v;
        }
    }

    /**
     * Lenient boolean reader registered for both boolean and Boolean, so numeric flags map onto
     * boolean fields.
     */
    static class BooleanTypeAdapter implements JsonDeserializer {
        private BooleanTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToBoolean(element, type, context);
        }

        public Boolean jsonToBoolean(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                // A real boolean is returned as is; any other primitive is read as an int and
                // compared with zero, so 1 or 2 give true and 0 gives false.
                return primitive.isBoolean() ? primitive.getAsBoolean() : primitive.getAsInt() != 0;
            } catch (Exception e) {
                // Objects, arrays and non-numeric strings, including the string "true", throw
                // above and end up here as false.
                return false;
            }
        }
    }

    /**
     * Writes the end type as its getType int; reading hands the raw int to LPEndType.from, so that
     * factory decides how unknown codes are handled.
     */
    static class LPEndTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPEndTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return jsonToEndType(jsonElement, type, jsonDeserializationContext);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext) {
            return endTypeToJson((LPEndType) o, type, jsonSerializationContext);
        }

        public JsonElement endTypeToJson(LPEndType type, Type type1, JsonSerializationContext context) {
            return new JsonPrimitive(type.getType());
        }

        public LPEndType jsonToEndType(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return LPEndType.from(element.getAsInt());
        }
    }

    /**
     * Writes the speak state as its getType int and reads it back by scanning every constant for
     * an equal code.
     */
    static class LPSpeakStateAdapter implements JsonDeserializer, JsonSerializer {
        private LPSpeakStateAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToSpeakState(element, type, context);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
            return speakStateToJson((LPSpeakState) o, type, context);
        }

        public JsonElement speakStateToJson(LPSpeakState state, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(state.getType());
        }

        public LPSpeakState jsonToSpeakState(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            for (LPSpeakState speakState : LPSpeakState.values()) {
                // getAsInt is evaluated again on each pass and throws for non-numeric text, so a
                // malformed value makes the whole parse throw instead of returning null.
                if (element.getAsInt() == speakState.getType()) {
                    return speakState;
                }
            }
            // Reached when no constant carries the code, which leaves the field null.
            return null;
        }
    }

    /**
     * Same int-code scan as the speak state adapter, applied to user states; an unmatched code
     * yields null.
     */
    static class LPUserStateAdapter implements JsonDeserializer, JsonSerializer {
        private LPUserStateAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToUserState(element, type, context);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
            return userStateToJson((LPUserState) o, type, context);
        }

        public JsonElement userStateToJson(LPUserState state, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(state.getType());
        }

        public LPUserState jsonToUserState(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            for (LPUserState userState : LPUserState.values()) {
                if (element.getAsInt() == userState.getType()) {
                    return userState;
                }
            }
            return null;
        }
    }

    /**
     * Same int-code scan for user types; an unmatched code yields null.
     */
    static class LPUserTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPUserTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToUserType(element, type, context);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
            return userTypeToJson((LPUserType) o, type, context);
        }

        public JsonElement userTypeToJson(LPUserType state, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(state.getType());
        }

        public LPUserType jsonToUserType(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            for (LPUserType userType : LPUserType.values()) {
                if (element.getAsInt() == userType.getType()) {
                    return userType;
                }
            }
            return null;
        }
    }

    /**
     * Same int-code scan for room types; an unmatched code yields null.
     */
    static class LPRoomTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPRoomTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToRoomType(element, type, context);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
            return roomTypeToJson((LPRoomType) o, type, context);
        }

        public JsonElement roomTypeToJson(LPRoomType state, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(state.getType());
        }

        public LPRoomType jsonToRoomType(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            for (LPRoomType roomType : LPRoomType.values()) {
                if (element.getAsInt() == roomType.getType()) {
                    return roomType;
                }
            }
            return null;
        }
    }

    /**
     * Same int-code scan for media types; an unmatched code yields null.
     */
    static class LPMediaTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPMediaTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToMediaType(element, type, context);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
            return mediaTypeToJson((LPMediaType) o, type, context);
        }

        public JsonElement mediaTypeToJson(LPMediaType state, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(state.getType());
        }

        public LPMediaType jsonToMediaType(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            for (LPMediaType mediaType : LPMediaType.values()) {
                if (element.getAsInt() == mediaType.getType()) {
                    return mediaType;
                }
            }
            return null;
        }
    }

    /**
     * Same int-code scan for link types; an unmatched code yields null.
     */
    static class LPLinkTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPLinkTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToLinkType(element, type, context);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
            return linkTypeToJson((LPLinkType) o, type, context);
        }

        public JsonElement linkTypeToJson(LPLinkType state, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(state.getType());
        }

        public LPLinkType jsonToLinkType(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            for (LPLinkType linkType : LPLinkType.values()) {
                if (element.getAsInt() == linkType.getType()) {
                    return linkType;
                }
            }
            return null;
        }
    }

    /**
     * Read-only adapter that unpacks a code/msg/data envelope into LPShortResult. No serializer is
     * registered, so writing an LPShortResult uses Gson's default field-based form.
     */
    static class LPShortResultDeserializer implements JsonDeserializer {
        private LPShortResultDeserializer() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToShortResult(element, type, context);
        }

        public LPShortResult jsonToShortResult(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = element.getAsJsonObject();
            LPShortResult result = new LPShortResult();
            // All three keys must be present: a missing key makes get return null, and the chained
            // call then throws a NullPointerException. A JSON null code or msg throws as well,
            // because JsonNull cannot be read as a number or string.
            result.errNo = jsonObject.get("code").getAsInt();
            result.message = jsonObject.get("msg").getAsString();
            // The payload stays an unparsed JsonElement, so callers convert it to a concrete model
            // themselves.
            result.data = jsonObject.get("data");
            return result;
        }
    }

    /**
     * Maps Date to and from a whole number of Unix seconds instead of Gson's default date text.
     */
    static class DateTypeAdapter implements JsonDeserializer, JsonSerializer {
        private DateTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return jsonToDate(element, type, context);
        }

        @Override
        public JsonElement serialize(Object date, Type type, JsonSerializationContext context) {
            return dateToJson((Date) date, type, context);
        }

        public Date jsonToDate(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            // Seconds become milliseconds: 1500 becomes a Date at 1,500,000 ms.
            return new Date(element.getAsLong() * 1000);
        }

        public JsonElement dateToJson(Date date, Type type, JsonSerializationContext context) {
            // Integer division drops sub-second precision: a Date at 1,500,999 ms is written as
            // 1500, so a round trip loses the 999 ms.
            return new JsonPrimitive(date.getTime() / 1000);
        }
    }

    /**
     * Gift types travel as their getType int and are read back with the same code scan as the
     * other numeric enum adapters.
     */
    static class LPGiftTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPGiftTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            return jsonToGiftType(element, type, context);
        }

        @Override
        public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
            return giftTypeToJson((LPGiftType) src, type, context);
        }

        public JsonElement giftTypeToJson(LPGiftType src, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }

        public LPGiftType jsonToGiftType(JsonElement element, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            LPGiftType[] gitfTotalTypes = LPGiftType.values();
            for (LPGiftType gitfType : gitfTotalTypes) {
                if (element.getAsInt() == gitfType.getType())
                    return gitfType;
            }
            return null;
        }
    }

    /**
     * Single shared instance used by every helper here and by LPShortResultTypeAdapter. It is
     * public and non-final, so replacing it changes the conversion rules for all callers.
     */
    public static Gson gson;

    static {
        // Runs once at class load, before any helper can touch gson. The nested classes it
        // references are declared further down, which Java permits.
        final GsonBuilder builder = new GsonBuilder();
        // Lets NaN and infinite doubles be written as JSON literals instead of making toJson
        // throw.
        builder.serializeSpecialFloatingPointValues();
        // Boolean and int adapters are registered for both the primitive and the boxed class,
        // because registerTypeAdapter matches the exact type and fields of either form must get
        // the lenient reading.
        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());

        builder.registerTypeAdapter(LPEndType.class, new LPEndTypeAdapter());
        builder.registerTypeAdapter(LPSpeakState.class, new LPSpeakStateAdapter());
        builder.registerTypeAdapter(LPUserState.class, new LPUserStateAdapter());
        builder.registerTypeAdapter(LPUserType.class, new LPUserTypeAdapter());
        builder.registerTypeAdapter(LPRoomType.class, new LPRoomTypeAdapter());
        builder.registerTypeAdapter(LPMediaType.class, new LPMediaTypeAdapter());
        builder.registerTypeAdapter(LPLinkType.class, new LPLinkTypeAdapter());
        builder.registerTypeAdapter(LPShortResult.class, new LPShortResultDeserializer());
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        builder.registerTypeAdapter(LPGiftType.class, new LPGiftTypeAdapter());
        builder.registerTypeAdapter(LPConstants.VideoDefinition.class, new LPVideoDefinitionTypeAdapter());
        builder.registerTypeAdapter(MediaSource.class, new LPMediaSourceTypeAdapter());
        // Registered under LPPacketLossRate only, so only fields of that type get the array
        // handling further down.
        builder.registerTypeAdapter(LPEnterRoomNative.LPPacketLossRate.class, new LPPartnerConfigTypeAdapter());
        builder.registerTypeAdapter(LPDualTeacherInteractionEffect.class, new LPDualTeacherInteractionEffectTypeAdapter());

        // A built Gson does not see later builder changes, so any new adapter must be registered
        // before this point.
        gson = builder.create();
    }

    /**
     * 双师互动特效的type adapter
     * LPJsonUtils.toString()时,会将带此adapter的类信息转换为json串
     * LPJsonUtils.parseString()时,会将json串转换为对应的类
     */
    static class LPDualTeacherInteractionEffectTypeAdapter implements JsonDeserializer, JsonSerializer {
        private LPDualTeacherInteractionEffectTypeAdapter() {}

        @Override
        public Object deserialize(JsonElement jsonElement, Type type,
                                  JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return jsonToEffect(jsonElement, type, jsonDeserializationContext);
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext) {
            return effectToJson((LPDualTeacherInteractionEffect) o, type, jsonSerializationContext);
        }

        /**
         * 带此adapter的类信息转换为json串
         */
        public JsonElement effectToJson(LPDualTeacherInteractionEffect effect,
                                        Type type, JsonSerializationContext context) {
            // Serializes by the effect's name text, not by a numeric code like most other enum
            // adapters here.
            return new JsonPrimitive(effect.getEffectName());
        }

        /**
         * Json串转换为对应的类
         */
        public LPDualTeacherInteractionEffect jsonToEffect(JsonElement element, Type type,
                                                           JsonDeserializationContext context) throws JsonParseException {
            for (LPDualTeacherInteractionEffect effect : LPDualTeacherInteractionEffect.values()) {
                // getAsString also accepts a JSON number and compares its text form, so 3 is
                // compared as "3". A match must be exact and case-sensitive.
                if (element.getAsString().equals(effect.getEffectName())) {
                    return effect;
                }
            }
            // An unknown name leaves the field null.
            return null;
        }
    }

    /**
     * Deserialize-only adapter for the packet-loss level list; serializing falls back to Gson's
     * default form of LPPacketLossRate.
     */
    public static class LPPartnerConfigTypeAdapter implements JsonDeserializer<LPPacketLossRate> {
        @Override
        public LPPacketLossRate deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            if (jsonElement.isJsonArray()) {
                LPPacketLossRate config = new LPPacketLossRate();
                JsonArray array = jsonElement.getAsJsonArray();
                ArrayList<Integer> packetLossRateLevel = new ArrayList<>();
                for (JsonElement e : array) {
                    // Elements are read as ints in array order, so [10, 20, 30] gives a
                    // three-element list. A non-numeric entry throws, and the parse fails.
                    packetLossRateLevel.add(e.getAsInt());
                }
                config.packetLossRateLevel = packetLossRateLevel;
                return config;
            } else {
                // 非数组时默认为全 0
                LPPacketLossRate config = new LPPacketLossRate();
                // The five zeros are copied into a new ArrayList so the list can be resized later,
                // since Arrays.asList alone is fixed-size.
                config.packetLossRateLevel = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0));
                return config;
            }
        }
    }

    /**
     * Video definitions travel as their getType string in both directions.
     */
    public static class LPVideoDefinitionTypeAdapter implements JsonDeserializer<LPConstants.VideoDefinition>, JsonSerializer<LPConstants.VideoDefinition> {
        @Override
        public LPConstants.VideoDefinition deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            for (LPConstants.VideoDefinition definition : LPConstants.VideoDefinition.values()){
                // Exact string match against each constant's type; a JSON number is compared by
                // its text form.
                if (definition.getType().equals(jsonElement.getAsString())) {
                    return definition;
                }
            }
            // No constant matched, so the field is left null.
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.VideoDefinition videoDefinition, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(videoDefinition.getType());
        }
    }

    /**
     * Media sources use their getSourceType ints with the same scan-and-null scheme as the numeric
     * enum adapters.
     */
    public static class LPMediaSourceTypeAdapter implements JsonDeserializer<MediaSource>, JsonSerializer<MediaSource> {

        @Override
        public MediaSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (MediaSource mediaSource : MediaSource.values()) {
                if (mediaSource.getSourceType() == json.getAsInt()) {
                    return mediaSource;
                }
            }
            return null;
        }

        @Override
        public JsonElement serialize(MediaSource src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getSourceType());
        }
    }

    //LPJson 序列化和反序列化静态的JsonObject Parser
    public static final JsonParser jsonParser = new JsonParser();

    /**
     * Overload for generic targets. A Class argument selects the more specific Class overload
     * below, so only explicit Type values, such as parameterized types, reach this null check and
     * logging.
     */
    public static <T> T parseString(String json, Type klass) {
        // A null input or target returns null without reaching Gson.
        if (json == null || klass == null) {
            return null;
        }
        try {
            return gson.fromJson(json, klass);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "catch exception when format json str:" + json);
            throw e;
        }
    }

    public static <T> T parseString(String string, Class<T> type) {
        // No null guard or logging here: Gson returns null for a null string, and syntax errors
        // propagate without a log entry.
        return gson.fromJson(string, type);
    }

    public static <T> T parseJsonObject(final JsonObject jsonObject, Class<T> type) {
        // Converts an already parsed tree directly, which skips a string round trip.
        return gson.fromJson(jsonObject, type);
    }

    public static JsonObject toJsonObject(final Object object) {
        // Serializes and then reparses, so the result follows the registered adapters, with enums
        // as codes and dates as seconds. A null object becomes "", which parses to JsonNull, so
        // getAsJsonObject throws IllegalStateException. Any value that does not serialize to a
        // JSON object throws the same way.
        return jsonParser.parse(toString(object)).getAsJsonObject();
    }

    /**
     * toJsonObject 告诉程序后面是一个json对象
     *
     * @param json String
     * @return JsonObject
     */
    public static JsonObject toJsonObject(final String json) {
        // Throws if the text is malformed or if its top level is not a JSON object.
        return jsonParser.parse(json).getAsJsonObject();
    }

    public static JsonArray toJsonArray(final Object object) {
        // Same round trip as toJsonObject, except the object must serialize to a JSON array, such
        // as a List; null or a non-array value throws.
        return jsonParser.parse(toString(object)).getAsJsonArray();
    }

    public static String toString(final Object object) {
        // Null maps to the empty string rather than the JSON literal null; the tree helpers above
        // cannot turn that string into an object or array.
        return object == null ? "" : gson.toJson(object);
    }

    /**
     * Exposes the shared gson through the JsonConverter interface, so code written against that
     * interface gets the same adapters.
     */
    public static class LPShortResultTypeAdapter implements JsonConverter {
        @Override
        public <T> T jsonStringToModel(Class<T> type, String jsonString) {
            // Unlike the Type overload of parseString, nothing is logged, and a null string simply
            // yields null.
            return gson.fromJson(jsonString, type);
        }

        @Override
        public String modelToJsonString(Object src) {
            return gson.toJson(src);
        }
    }

}
