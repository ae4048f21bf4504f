// Stand-in for Cloud Firestore (not served here): an in-process document store (store.Documents), seeded
// from seed.json beside this class; queries and writes answer through gms Tasks on the main looper.
package com.google.firebase.firestore;

import store.CollectionRef;
import store.Documents;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public final Documents documents = new Documents();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.documents.seed();
        }
        return instance;
    }

    public CollectionRef collection(String name) {
        return new CollectionRef(documents, name);
    }
}
