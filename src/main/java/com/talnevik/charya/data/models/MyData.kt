/*
 * Exposes strings supplied by the native library through external functions.
 */
package com.talnevik.charya.data.models

object MyData {
    /**
     * Runs once, on first access of MyData, so the library is loaded before any external call.
     */
    init {
        System.loadLibrary("native-lib")
    }

    external fun docName(): String
    external fun collectionName(): String
    external fun testDeviceId(): String
    external fun getIntersId(): String
    external fun baseUrl(): String
    external fun myUrl(): String
    external fun profilePath(): String
    external fun socialImagePath(): String
    external fun myKey(): String
}
