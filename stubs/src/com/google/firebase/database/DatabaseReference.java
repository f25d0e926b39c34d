// Stand-in for the Firebase Realtime Database client: a location in the database that FirebaseDatabase read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

public class DatabaseReference {
    private final JsonElement value;

    DatabaseReference(JsonElement value) {
        this.value = value;
    }

    public void keepSynced(boolean keepSynced) {
        // The whole database is in memory already.
    }

    // Like Firebase, hands the listener the data later, on the main thread
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
        return listener;
    }
}
