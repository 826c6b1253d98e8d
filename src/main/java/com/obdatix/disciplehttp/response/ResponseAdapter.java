/*
 * Builds a BaseResponse from a JSON object by copying msg, code, success, errMsg and errCode
 * whenever they are present and not JSON null. It then reads data as the first type argument of
 * the requested type, through the Gson context. Any exception raised inside the try block is
 * rethrown as a JsonParseException that keeps the original cause.
 */
package com.obdatix.disciplehttp.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * @Desc 结果反序列化处理
 */
public class ResponseAdapter implements JsonDeserializer<BaseResponse<?>> {

    @Override
    public BaseResponse<Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // This call sits outside the try, so if the input is not a JSON object the exception it
        // throws reaches the caller unwrapped.
        JsonObject jsonObject = json.getAsJsonObject();
        BaseResponse<Object> response = new BaseResponse<>();
        try {
            JsonElement jsonMsg = jsonObject.get("msg");
            // A missing key returns null and an explicit null returns JsonNull; in both cases the
            // field keeps its default value.
            if (jsonMsg != null && !(jsonMsg instanceof JsonNull)) {
                response.setMsg(jsonMsg.getAsString());
            }

            JsonElement jsonCode = jsonObject.get("code");
            if (jsonCode != null && !(jsonCode instanceof JsonNull)) {
                // A value that cannot be read as an int throws here, and the catch below converts
                // that into a JsonParseException.
                response.setCode(jsonCode.getAsInt());
            }

            JsonElement jsonSuccess = jsonObject.get("success");
            if (jsonSuccess != null && !(jsonSuccess instanceof JsonNull)) {
                response.setSuccess(jsonSuccess.getAsBoolean());
            }

            JsonElement jsonErrMsg = jsonObject.get("errMsg");
            if (jsonErrMsg != null && !(jsonErrMsg instanceof JsonNull)) {
                response.setErrMsg(jsonErrMsg.getAsString());
            }

            JsonElement jsonErrCode = jsonObject.get("errCode");
            if (jsonErrCode != null && !(jsonErrCode instanceof JsonNull)) {
                response.setErrCode(jsonErrCode.getAsInt());
            }

            Type objectType = null;
            // For example, BaseResponse<List<String>> yields objectType List<String>. A raw
            // BaseResponse arrives as a plain Class rather than a ParameterizedType, so objectType
            // stays null and data is never read.
            if (typeOfT instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) typeOfT).getActualTypeArguments();
                if (types != null && types.length > 0) {
                    objectType = types[0];
                }
            }
            JsonElement jsonData = jsonObject.get("data");
            // Unlike the other fields, data is not checked for JsonNull here, so a JSON null is
            // handed to the context as it is.
            if (jsonData != null && objectType != null) {
                // an empty object sent where a list is expected is read as an empty array
                if (jsonData.isJsonObject() && jsonData.getAsJsonObject().size() == 0
                    && objectType instanceof ParameterizedType
                    && ((ParameterizedType) objectType).getRawType().equals(List.class)) {
                    jsonData = new JsonArray();
                }

                // Going through the context means any adapters registered for the inner type also
                // apply to data.
                Object dataEntry = context.deserialize(jsonData, objectType);
                response.setData(dataEntry);
            }

        } catch (Exception e) {
            String error = e.toString() + "/n" + e.getMessage();
            throw new JsonParseException(error, e);
        }

        // A failure while reading any field throws to the caller.
        return response;
    }

}
