/*
 * Gson helpers. One static Gson is shared for writing JSON and for reading JSON into a given
 * class, while the map helpers build their own Gson on each call. Gson2Map converts an object to
 * JSON and back, which turns a bean such as ResponseMessage into a map; the dispatcher and plugin
 * send that map as their reply to Flutter.
 */
package flutter.bridge.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obdatix.qtsconfigurationcenter.GsonTypeAdapter;

import java.util.Map;

/**
 * desc   : Gson工具类
 */
public class GsonUtils {
    public static Gson gson = null;

    static {
        // The field starts as null, so this check creates the shared instance once, when the class
        // loads.
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Writes obj to JSON with the shared Gson, then reads it back as Map<String,Object> through
     * GsonTypeAdapter. A new Gson is built on every call.
     */
    public static Map Gson2Map(Object obj) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
        }.getType(), new GsonTypeAdapter());
        return gsonBuilder.create().fromJson(GsonUtils.GsonString(obj), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * Parses with Gson's default map handling. Malformed JSON is printed and returns null, and
     * null or empty input also returns null.
     */
    public static Map Gson2MutiMap(String jsonString) {
        Map map = null;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns null only if the shared gson field has been set to null.
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }
}
