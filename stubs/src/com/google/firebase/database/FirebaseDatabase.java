// Stand-in for the Firebase Realtime Database client, whose server can't be had here: it reads the whole
// database from the JSON file that the system property firebase.database names (unset: an empty database).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JsonElement root;

    private FirebaseDatabase(JsonElement root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.database");
            if (file == null) {
                instance = new FirebaseDatabase(new JsonObject());
            } else {
                try (Reader reader = new FileReader(file)) {
                    instance = new FirebaseDatabase(JsonParser.parseReader(reader));
                } catch (IOException e) {
                    throw new IllegalStateException("Can't read the database " + file, e);
                }
            }
        }
        return instance;
    }

    // The node at a slash-separated path, or null where there is none
    public DatabaseReference getReference(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return new DatabaseReference(node);
    }
}
