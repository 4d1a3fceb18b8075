/*
 * Stand-in for firebase-firestore-ktx (com.google.firebase.firestore.ktx), which is not served
 * here: the two members the app calls, on top of the FirebaseFirestore stand-in.
 */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

inline fun <reified T : Any> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
