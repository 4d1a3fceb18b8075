/*
 * Stand-in for Firestore's com.google.firebase.firestore.CollectionReference: one collection of
 * the local JSON store read by FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path, documentPath);
    }

    /** All documents of the collection, in the order the store lists them. */
    public Task<QuerySnapshot> get() {
        return firestore.read(() -> {
            // A missing collection fails the task here, while Firestore gives an empty snapshot.
            JsonObject collection = firestore.readCollection(path);
            List<DocumentSnapshot> documents = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : collection.entrySet()) {
                if (entry.getValue().isJsonObject()) {
                    documents.add(new DocumentSnapshot(entry.getValue().getAsJsonObject()));
                }
            }
            return new QuerySnapshot(documents);
        });
    }
}
