/*
 * Gson deserializer for entries on the "my" page that reads groupId and dataJson. Whenever groupId
 * is positive and dataJson is non-empty text, that text is parsed as its own JSON and stored as
 * the entry's response. The response type is always BaseResponse<ImageAdResp>, whatever the
 * groupId. Missing or invalid fields still yield an entry, one without a response.
 */
package com.quavalio.component.user.amodularization.jsonadapter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavalio.component.user.amodularization.entity.MainModuleEntry;
import com.quavalio.component.user.entity.ImageAdResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

/**
 * 我的页面模块 json反馈处理
 *
 */
public class MainAdapter implements JsonDeserializer<MainModuleEntry> {

    public static final int AD_GROUP_ID = 1062;
    @Override
    public MainModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        MainModuleEntry entry = new MainModuleEntry();
        if (jsonObject != null) {
            JsonElement groupIdElement = jsonObject.get("groupId");
            JsonElement dataJsonElement = jsonObject.get("dataJson");
            // groupId must be present, non-null and positive, otherwise no groupId is set and no
            // payload is parsed.
            if (groupIdElement != null && !groupIdElement.isJsonNull() && groupIdElement.getAsLong() > 0) {
                int groupId = groupIdElement.getAsInt();
                entry.setGroupId(groupId);
                // dataJson is a string holding nested JSON text, so an empty string skips parsing.
                if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
                    parseDataForType(groupId, dataJsonElement.getAsString(), context, entry);
                }
            }
        }
        return entry;
    }

    private void parseDataForType(int groupId, String dataJson, JsonDeserializationContext context, MainModuleEntry entry) {
        if (groupId > 0 && !TextUtils.isEmpty(dataJson)) {
            // The anonymous subclass keeps the full generic type BaseResponse<ImageAdResp>, which
            // a plain class literal cannot express, so every positive groupId is parsed as an
            // image ad response.
            TypeToken typeToken = new TypeToken<BaseResponse<ImageAdResp>>() {};
            // Deserializing through the context applies the adapters registered with the
            // surrounding Gson instance to the nested payload.
            entry.setResponse((BaseResponse)context.deserialize(JsonParser.parseString(dataJson), typeToken.getType()));
        }
    }
}
