/*
 * Reads any JSON value into plain Java values by recursing on the next token: arrays become lists
 * and objects become maps, while strings, booleans and null stay as they are. Numbers become Long
 * when they are whole and Double otherwise. Writing outputs nothing.
 */
package com.obdatix.qtsconfigurationcenter;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into maps and lists, keeping whole numbers as Long (plain Gson makes every number a
 * Double, so 1 would come back as 1.0).
 */
public class GsonTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps insertion order, so keys come back in document order, and a
                // repeated key keeps its last value.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns the number's literal text, so 12 parses straight to Long
                // without going through double.
                String raw = in.nextString();
                try {
                    return Long.parseLong(raw);
                } catch (NumberFormatException e) {
                    // Not a plain whole number; read it as a double below.
                }
                double value = Double.parseDouble(raw);
                // Example: 3.0 and 1e3 become 3 and 1000 as Long, 2.5 stays Double, and a whole
                // value far beyond the Long range stays Double instead of being cut off.
                if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) <= Long.MAX_VALUE) {
                    return (long) value;
                }
                return value;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // The remaining tokens, which are names, the ends of arrays or objects and the end
                // of the document, can't start a value, so reaching here means the reader is out
                // of place.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Only reading is needed.
    }
}
