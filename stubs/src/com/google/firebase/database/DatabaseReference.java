// Stand-in for the Firebase Realtime Database client: a location in the database that FirebaseDatabase read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    // The listeners still attached; one removed before its data is posted gets none
    private static final Set<ValueEventListener> LISTENERS = new HashSet<>();
    private final JsonElement value;

    DatabaseReference(JsonElement value) {
        this.value = value;
    }

    public void keepSynced(boolean keepSynced) {
        // The whole database is in memory already.
    }

    // Like Firebase, hands the listener the data later, on the main thread
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LISTENERS.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (LISTENERS.contains(listener)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }
}
