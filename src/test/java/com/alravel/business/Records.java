package com.alravel.business;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;

/** Reads and changes the stand-in's data file of the running test. */
public final class Records {
    public static JsonObject read() throws IOException {
        return JsonParser.parseString(Files.readString(AppTestBase.data.toPath())).getAsJsonObject();
    }

    public static void edit(Consumer<JsonObject> change) throws IOException {
        JsonObject root = read();
        change.accept(root);
        Files.writeString(AppTestBase.data.toPath(), root.toString());
        AppTestBase.data.setLastModified(AppTestBase.data.lastModified() + 2000);
    }

    public static JsonObject order(JsonObject root, String transid) {
        for (JsonElement e : root.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("transid").getAsString().equals(transid)) return e.getAsJsonObject();
        }
        return null;
    }
}
