/*
 * Holds compile-time constants: string values used as action names and key names, labels for track
 * lists, sort orders and registration, and a few numeric defaults. Each is a const val, so its
 * value is inlined wherever it is used. Changing a string therefore changes every place that
 * writes or compares it, and anything matched against the old text stops matching. Some groups
 * reuse the same text under different names, so two constants can point at one entry.
 */
package com.talnevik.charya.utils

object Constants {

    /**
     * Long sentinel for no song id, typed Long so it compares with Long ids without conversion.
     */
    const val SONG_ID_DEFAULT = -1L

    const val SWAP_ACTION = "swap_action"
    const val CHANNEL_ID = "music_player_channel_id"
    const val NOTIFICATION_ID = 8341

    //Actions
    const val PLAY_ACTION = "action_play"
    const val PAUSE_ACTION = "action_pause"
    const val PLAY_PAUSE = "action_play_or_pause"
    const val PREVIOUS = "action_previous"
    const val NEXT = "action_next"
    /**
     * Unlike the neighbouring actions, this value is upper case and has no action_ prefix; string
     * comparisons are exact, so it must match as written.
     */
    const val SEEK_TO = "SEEK_TO"
    const val SONG = "song"

    //Worker Keys
    const val WORKER_SUCCESS = "worker_success"
    const val WORKER_FAILURE = "worker_failure"
    const val WORKER_KEY = "worker_key"
    const val WORKER_DOWNLOAD_TAG = "worker_download_tag"

    //Media Session Callbacks
    const val UPDATE_QUEUE = "action_update_queue"
    const val BY_UI_KEY = "by_ui_key"
    const val RECENT_SONG = "action_update_recent_song"
    const val RETRY = "action_retry"
    /**
     * The value does not repeat the constant's name: code comparing actions sees
     * action_update_metadata, not RESET_PLAYLIST.
     */
    const val RESET_PLAYLIST = "action_update_metadata"
    const val UPDATE_SONG_TRACK_SOURCE = "action_update_song_track_source"
    const val TRACK_SOURCE_NAME = "action_track_source_name"
    const val FROM_KEY = "from_key"
    const val TO_KEY = "to_key"

    //Songs media session
    const val UPDATE_PLAYLIST = "action_update_playlist"

    //View models
    const val PLAYLIST_SONGS_KEY = "playlist_songs_key"


    //Bind states
    const val BIND_STATE_BOUND = "state_bound"
    const val BIND_STATE_CANCELED = "state_canceled"

    //Queue
    const val SONG_POSITION = "song_position"

    //Id related
    const val SONG_LIST = "SONG_LIST"
    const val PLAY_WHEN_READY = "play_when_ready"
    const val SHOW_CONTROLS = "show_controls"
    const val QUEUE_INFO_KEY = "queue_info_key"
    const val QUEUE_LIST_TYPE_KEY = "queue_list_type_key"

    const val EXCEPT_SONG_ID = "EXCEPT_SONG_ID"

    const val SONG_ID = "SONG_ID"
    const val ARTIST_ID = "ARTIST_ID"
    const val QUEUE_IDS = "queue_ids"

    //User tracks info
    const val FAVORITE_TRACKS = "Favorite Tracks"
    const val SEARCH_TRACKS = "Search Tracks"
    const val ALL_TRACKS = "All Tracks"

    const val SEARCH = "Search"

    //Queue Actions
    const val ADD_FAV_QUEUE_SONG = "action_add_fav_queue_song"
    const val DELETE_FAV_QUEUE_SONG = "action_delete_fav_queue_song"
    const val DELETE_SONG_PLAYLIST = "DELETE_SONG_PLAYLIST"
    const val ADD_SONG_DIALOG = "ADD_SONG_DIALOG"
    const val UPDATE_IDLE_STATE = "action_update_idle_state"

    //Playlist
    const val PLAYLIST_DETAILS = "PLAYLIST_DETAILS"
    const val PLAYLIST_ID = "PLAYLIST_ID"
    const val PLAYLIST_NAME = "PLAYLIST_NAME"
    const val PLAYLIST_SONGS_IDS = "PLAYLIST_SONGS_IDS"


    //Popup
    const val SONG_LIST_NAME = "song_list_name"
    const val ORIGINAL_QUEUE_LIST = "ORIGINAL_QUEUE_LIST"

    //Recent
    const val PLAY_SONG = "PLAY_SONG"
    const val PLAY_RESTORED_SONG = "PLAY_RESTORED_SONG"

    //Key
    const val QUEUE = "QUEUE"

    const val POSITION = "position"

    //Sort types
    const val A_Z = "Ascending"
    const val Z_A = "Descending"
    const val FAVORITE = "Favorite"
    const val ARTIST = "Artist"
    const val DURATION = "Duration"
    const val SONG_YEAR = "Year"

    const val NEW_SONG = "NEW_SONG"

    //Registration

    const val LOGIN = "Login"
    const val REGISTER = "Register"
    const val FORGOT_PASSWORD = "forgot_password"
    const val TITLE = "title"

    //pagination
    const val LIMIT = 20
    const val DEFAULT_PAGE = 0
    const val DEFAULT_OFFSET = 0

    /**
     * Holds the same text as IMG_LIST below, so the two names address one key.
     */
    const val USER_UPLOAD = "img_list"

    //Content media session
    const val SONGS_SECTION = "SONGS_SECTION"
    const val REPEAT_ONE = "REPEAT_ONE"
    const val REPEAT_ALL = "REPEAT_ALL"

    //Device data
    const val REPEAT_MODE = "repeat_mode"
    const val SHUFFLE_MODE = "shuffle_mode"

    //Player callbacks
    const val RETRY_SONG_ERROR = "action_retry_song_error"
    const val PLAY_ALL_SHUFFLED = "action_play_all_shuffled"
    const val SEARCH_ITEM = "action_search_item"
    const val SET_MEDIA_STATE = "action_set_media_state"
    /**
     * Same text as the private EXTRA_ACTION_KEY in PreferenceUtil, though the two are declared
     * separately.
     */
    const val EXTRA_ACTION_KEY = "extra_action_key"

    //Media session Id
    const val SONG_INDEX = "SONG_INDEX"

    //Artist info
    const val ARTIST_NAME = "ARTIST_NAME"

    //Upload upload info
    const val LANGUAGE = "language"
    const val IS_UPDATE = "is_update"
    const val IS_QUOTE = "is_quote"
    const val IMG_LIST = "img_list"
    const val IMG_DESC = "img_desc"

    //Progress Key
    const val PROGRESS = "progress"
}
