/*
 * Gson deserializer that turns an object holding "groupId" and a "dataJson" string into a
 * MainModuleEntry. When groupId is positive and dataJson is non-empty, that string is parsed again
 * as JSON and deserialized through the same context into a BaseResponse of ImageAdResp. Missing or
 * invalid fields leave the returned entry partly or fully unset instead of failing.
 */
package com.quavalio.company.lib.adapter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavalio.company.lib.bean.ImageAdResp;
import com.quavalio.company.lib.bean.MainModuleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

public class MainAdapter implements JsonDeserializer<MainModuleEntry> {
    public static final int AD_GROUP_ID = 1062;

    @Override
    public MainModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // the null check below does not cover arrays or primitives.
        JsonObject jsonObject = json.getAsJsonObject();
        MainModuleEntry moduleCenter = new MainModuleEntry();
        if (jsonObject != null) {
            JsonElement groupIdElement = jsonObject.get("groupId");
            JsonElement dataJsonElement = jsonObject.get("dataJson");
            // groupId must be present, not JSON null, and positive. For example, groupId 0 or a
            // missing groupId returns an empty entry with neither the group nor the response set.
            if (groupIdElement != null && !groupIdElement.isJsonNull() && groupIdElement.getAsLong() > 0) {
                int groupId = groupIdElement.getAsInt();
                moduleCenter.setGroupId(groupId);
                if (dataJsonElement != null && !dataJsonElement.isJsonNull()) {
                    // dataJson carries JSON encoded as a string rather than a nested object, so it
                    // is read as text and parsed separately.
                    String dataJson = dataJsonElement.getAsString();
                    if (!TextUtils.isEmpty(dataJson)) {
                        parseDataForType(groupId, dataJson, context, moduleCenter);
                    }
                }
            }
        }
        return moduleCenter;
    }

    private void parseDataForType(int groupId, String dataJson, JsonDeserializationContext context, MainModuleEntry itemCenter) {

        if (groupId > 0 && !TextUtils.isEmpty(dataJson)) {
            // Every positive groupId is parsed as an image ad response; the group value is not
            // used to pick another type.
            Type type = new TypeToken<BaseResponse<ImageAdResp>>() {
            }.getType();
            // Malformed dataJson makes parseString throw, and that exception leaves deserialize
            // uncaught.
            JsonElement jsonElement = JsonParser.parseString(dataJson);
            BaseResponse<ImageAdResp> response = context.deserialize(jsonElement, type);
            itemCenter.setResponse(response);
        }
    }
}
