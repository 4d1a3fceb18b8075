/*
 * Plays one YouTube video whose URL is read from a Firestore document. onCreate inflates the
 * layout and calls initData, which starts initializing the player view with a key from MyData.
 * Only when the player reports success is it stored and getData run, so the video is never loaded
 * before a player exists. getData fetches the named document, maps it to VideoLiveData, then loads
 * and starts its URL. Failures at either stage are shown as a toast.
 */
package com.talnevik.charya.ui.activities.playvideo

import android.os.Bundle
import com.talnevik.charya.data.models.MyData
import com.talnevik.charya.data.models.VideoLiveData
import com.talnevik.charya.databinding.ActivityBhajanPlayVideoBinding
import com.talnevik.charya.extensions.showToast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase

class BhajanPlayVideo : YouTubeBaseActivity() {

    private lateinit var binding: ActivityBhajanPlayVideoBinding
    /**
     * Stays null until initialization succeeds; getData reaches it only through safe calls.
     */
    private var youtubePlayer: YouTubePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBhajanPlayVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)



        initData()
    }

    private fun initData() {
        try {

            val apiKey = MyData.myKey()
            // Initialization is asynchronous: the result arrives later in the listener below, not
            // as a return value.
            binding.youtubePlayerView.initialize(
                apiKey,
                object : YouTubePlayer.OnInitializedListener {
                    override fun onInitializationSuccess(
                        provider: YouTubePlayer.Provider,
                        player: YouTubePlayer,
                        wasRestored: Boolean
                    ) {
                        youtubePlayer = player
                        // Fetching here rather than in onCreate means a player is already set when
                        // the document arrives.
                        getData()
                    }

                    override fun onInitializationFailure(
                        provider: YouTubePlayer.Provider,
                        youTubeInitializationResult: YouTubeInitializationResult
                    ) {
                        this@BhajanPlayVideo.showToast(
                            "Error playing video"
                        )
                    }
                })


        } catch (e: Exception) {
            // Only exceptions thrown synchronously while starting initialization land here; they
            // are printed and the user sees nothing.
            e.printStackTrace()
        }
    }

    private fun getData() {

        val name = MyData.collectionName()
        val docName = MyData.docName()
        val docRef = Firebase.firestore.collection(name).document(docName)
               docRef.get().addOnSuccessListener {

                   // toObject yields null for a missing document, and then nothing is played.
                   val data = it.toObject<VideoLiveData>()
                   if (data != null) {
                       youtubePlayer.apply {
                           // The safe calls make loading and playing no-ops if the player is still
                           // null.
                           this?.loadVideo(data.url)
                           this?.play()
                       }
                   }


               }.addOnFailureListener {
                   showToast("Some error occurred! ${it.message}")
               }


    }
}
