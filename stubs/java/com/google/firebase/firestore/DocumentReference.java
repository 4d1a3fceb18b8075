/*
 * Stand-in for Firestore's com.google.firebase.firestore.DocumentReference: one document of a
 * collection in the local JSON store read by FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** A missing document succeeds with a snapshot whose exists() is false, as Firestore does. */
    public Task<DocumentSnapshot> get() {
        return firestore.read(() -> {
            // A missing collection fails the task here, unlike Firestore.
            JsonElement fields = firestore.readCollection(collectionPath).get(id);
            return new DocumentSnapshot(fields != null && fields.isJsonObject() ? fields.getAsJsonObject() : null);
        });
    }
}
