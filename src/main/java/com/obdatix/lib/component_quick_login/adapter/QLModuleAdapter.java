/*
 * Gson deserializer that builds a QuickLoginModuleEntry from a JSON object holding a numeric
 * groupId and a dataJson string. The groupId selects a TypeToken from QLModuleConstant. The
 * embedded string is parsed again as JSON and deserialized into that type as the entry's response.
 * A missing or non-positive groupId yields an empty entry.
 */
package com.obdatix.lib.component_quick_login.adapter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.component_quick_login.constant.QLModuleConstant;
import com.obdatix.lib.component_quick_login.entity.QuickLoginModuleEntry;

import java.lang.reflect.Type;

public class QLModuleAdapter implements JsonDeserializer<QuickLoginModuleEntry> {


    @Override
    public QuickLoginModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        QuickLoginModuleEntry quickLoginModuleEntry = new QuickLoginModuleEntry();
        if (null != jsonObject){
            JsonElement jsonElement = jsonObject.get("groupId");
            JsonElement dataJsonElement = jsonObject.get("dataJson");
            // The id is checked as a long before being read as an int, so 0 or -5 returns an entry
            // whose group id was never set.
            if (jsonElement == null || jsonElement.getAsLong() <= 0) {
                return quickLoginModuleEntry;
            }
            int groupId = jsonElement.getAsInt();
            quickLoginModuleEntry.setGroupId(groupId);
            // dataJson carries JSON text inside a string, so it must be non-null and non-empty
            // before it is parsed a second time.
            if(dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())){
                parseDataForType(groupId,dataJsonElement.getAsString(),context,quickLoginModuleEntry);
            }
        }
        return quickLoginModuleEntry;
    }

    private void parseDataForType(int groupId,String jsonData, JsonDeserializationContext context, QuickLoginModuleEntry moduleEntry) {
        if (groupId <= 0 || TextUtils.isEmpty(jsonData)){
            return ;
        }
        TypeToken<?> typeToken = QLModuleConstant.INSTANCE.getTypeToken(groupId);
        // An unregistered group gives a null token and leaves the response unset.
        if (null != typeToken){
            // The cast requires the registered type to deserialize to a BaseResponse; otherwise it
            // throws ClassCastException.
            moduleEntry.setResponse((BaseResponse) context.deserialize(JsonParser.parseString(jsonData),typeToken.getType()));
        }
    }
}
