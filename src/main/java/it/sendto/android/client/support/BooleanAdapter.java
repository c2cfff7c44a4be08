/*
 * Maps Boolean values to the numbers 0 and 1 and back for Gson, registered by RestClient so that
 * request and response bodies carry numeric flags.
 */
package it.sendto.android.client.support;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * true is written as 1 and false as 0. On reading, only 1 counts as true.
 */
public class BooleanAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // A JSON true or "true" is not numeric, so getAsInt throws instead of reading it as true,
        // while 0 and 2 both give false.
        return jsonElement.getAsInt() == 1;
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // For example, Boolean.TRUE becomes the JSON number 1.
        return new JsonPrimitive(src ? 1 : 0);
    }
}
