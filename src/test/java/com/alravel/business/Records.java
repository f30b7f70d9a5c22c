package com.alravel.business;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

/** Reads the stand-in's data file of the running test. */
public final class Records {
    public static JsonObject read() throws IOException {
        return JsonParser.parseString(Files.readString(AppTestBase.data.toPath())).getAsJsonObject();
    }

    public static JsonObject order(JsonObject root, String transid) {
        for (JsonElement e : root.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("transid").getAsString().equals(transid)) return e.getAsJsonObject();
        }
        return null;
    }
}
