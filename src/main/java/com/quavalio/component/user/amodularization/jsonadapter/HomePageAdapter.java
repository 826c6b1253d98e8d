/*
 * Gson deserializer for home page module entries, where groupId picks the payload type and
 * dataJson holds the payload as JSON text inside a string field. When groupId is positive and
 * dataJson is non-empty, that text is parsed again and deserialized into the BaseResponse type
 * that HPModuleConstant maps to the groupId. An entry is returned even when the fields are
 * missing, in which case it carries no response.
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
import com.quavalio.component.user.amodularization.HPModuleConstant;
import com.quavalio.component.user.amodularization.entity.HomePageModleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

/**
 * 首页模块配置
 *
 */
public class HomePageAdapter implements JsonDeserializer<HomePageModleEntry> {

    @Override
    public HomePageModleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonObject throws when the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();
        HomePageModleEntry entry = new HomePageModleEntry();
        if (jsonObject != null) {
            JsonElement groupIdElement = jsonObject.get("groupId");
            JsonElement dataJsonElement = jsonObject.get("dataJson");
            // groupId must be present, not JSON null and positive, otherwise the entry keeps its
            // default groupId and gets no response; it is checked as a long but stored as an int.
            if (groupIdElement != null && !groupIdElement.isJsonNull() && groupIdElement.getAsLong() > 0) {
                int groupId = groupIdElement.getAsInt();
                entry.setGroupId(groupId);
                // dataJson is read as a string because it carries nested JSON text rather than an
                // object.
                if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
                    parseDataForType(groupId, dataJsonElement.getAsString(), context, entry);
                }
            }
        }
        return entry;
    }

    private void parseDataForType(int groupId, String dataJson, JsonDeserializationContext context, HomePageModleEntry entry) {
        if (groupId > 0 && !TextUtils.isEmpty(dataJson)) {
            // An unmapped groupId gives no type token, and the response then stays unset.
            TypeToken typeToken = HPModuleConstant.INSTANCE.getTypeToken(groupId);
            if (typeToken != null) {
                // The text is parsed into a tree and deserialized through the context, so adapters
                // registered with the surrounding Gson instance apply to the payload too.
                entry.setResponse((BaseResponse)context.deserialize(JsonParser.parseString(dataJson), typeToken.getType()));
            }
        }
    }
}
