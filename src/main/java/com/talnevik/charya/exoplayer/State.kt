/*
 * Loading stages of the music data source: created, initializing, then initialized or error.
 */
package com.talnevik.charya.exoplayer

enum class State {
    STATE_CREATED,
    STATE_INITIALIZING,
    STATE_INITIALIZED,
    STATE_ERROR
}
