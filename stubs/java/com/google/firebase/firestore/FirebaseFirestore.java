/*
 * Stand-in for Firestore's com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is
 * not served here). Documents come from a local JSON store, the file named by the system property
 * "firestore.store", else the environment variable FIRESTORE_STORE, shaped
 * { "<collection>": { "<document id>": { "<field>": value, ... } } }.
 * Reads run on a background thread and answer through com.google.android.gms.tasks.Task, whose
 * listeners run on the main thread.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    static final Gson GSON = new Gson();

    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-store");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized FirebaseFirestore getInstance() {
        // Unlike Firestore's getInstance, this needs no initialized FirebaseApp.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    <T> Task<T> read(Callable<T> reader) {
        return Tasks.call(executor, reader);
    }

    /** Reads the store file and returns one collection of it; fails if either is missing. */
    JsonObject readCollection(String collectionPath) throws IOException {
        // The store file is read again on every read, while Firestore keeps a local cache.
        String store = System.getProperty("firestore.store");
        if (store == null || store.isEmpty()) {
            store = System.getenv("FIRESTORE_STORE");
        }
        if (store == null || store.isEmpty()) {
            throw new FileNotFoundException("No Firestore store: set firestore.store or FIRESTORE_STORE");
        }
        File file = new File(store);
        if (!file.isFile()) {
            throw new FileNotFoundException("Firestore store not found: " + file);
        }
        JsonObject root;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            root = GSON.fromJson(reader, JsonObject.class);
        }
        JsonElement collection = root == null ? null : root.get(collectionPath);
        if (collection == null || !collection.isJsonObject()) {
            throw new IllegalStateException("Collection " + collectionPath + " not found in " + file);
        }
        return collection.getAsJsonObject();
    }
}
