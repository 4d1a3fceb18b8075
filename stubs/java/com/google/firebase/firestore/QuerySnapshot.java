/*
 * Stand-in for Firestore's com.google.firebase.firestore.QuerySnapshot: the documents of one
 * collection of the local JSON store.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has only toObjects, while Firestore's class also lists the documents.
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    /** Every document mapped onto a new T, in the order of the store. */
    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            objects.add(document.toObject(clazz));
        }
        return objects;
    }
}
