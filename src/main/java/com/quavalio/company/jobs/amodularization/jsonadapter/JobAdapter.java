/*
 * Deserializes a JobModuleEntry whose payload type depends on its groupId. A positive groupId is
 * stored and used as the key into JobModuleConstant's MODULETYPE map. The type found there decides
 * how the dataJson text becomes the entry's response.
 */
package com.quavalio.company.jobs.amodularization.jsonadapter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavalio.company.jobs.amodularization.JobModuleConstant;
import com.quavalio.company.jobs.amodularization.entity.JobModuleEntry;

import java.lang.reflect.Type;

/**
 * 对entry动态反序列化，groupdId对应不同结构的数据
 *
 */
public class JobAdapter implements JsonDeserializer<JobModuleEntry> {

    @Override
    public JobModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonEntry = json.getAsJsonObject();
        JobModuleEntry data = new JobModuleEntry();
        if (jsonEntry != null) {
            JsonElement type = jsonEntry.get("groupId");
            JsonElement response = jsonEntry.get("dataJson");
            // A missing, null, zero or negative groupId leaves the entry with no group id and no
            // response, but the method still returns a non-null object.
            if (type != null && !type.isJsonNull() && type.getAsLong() > 0) {
                int typeInt = type.getAsInt();
                data.setGroupId(typeInt);
                // dataJson holds JSON as a string, not as a nested object, so it is read with
                // getAsString and parsed again below; empty text is skipped.
                if (response != null && !response.isJsonNull() && !TextUtils.isEmpty(response.getAsString())) {
                    parseDataForType(typeInt, response.getAsString(), context, data);
                }
            }
        }
        return data;
    }

    private void parseDataForType(int type, String jsonString, JsonDeserializationContext context, JobModuleEntry data) {
        if (type > 0 && !TextUtils.isEmpty(jsonString)) {
            TypeToken typeToken = JobModuleConstant.INSTANCE.getMODULETYPE().get(type);
            // An id with no registered type leaves response unset, while groupId stays set.
            if (typeToken != null) {
                // Deserializing through context lets adapters registered on the Gson instance
                // apply to the target type.
                data.setResponse(context.deserialize(JsonParser.parseString(jsonString), typeToken.getType()));
            }
        }

    }
}
