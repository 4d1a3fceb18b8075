/*
 * Stand-in for Firestore's com.google.firebase.firestore.DocumentSnapshot: the fields of one
 * document of the local JSON store, mapped onto the app's classes with Gson.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final JsonObject fields;

    DocumentSnapshot(JsonObject fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The document's fields as a new T, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        // Gson maps by field name here and ignores Firestore's @PropertyName.
        return fields == null ? null : FirebaseFirestore.GSON.fromJson(fields, valueType);
    }
}
