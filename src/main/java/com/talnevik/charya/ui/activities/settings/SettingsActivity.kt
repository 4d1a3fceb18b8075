/*
 * Lets the user turn three stored playback preferences on and off. onCreate shows the binding's
 * layout, then initData creates the PreferenceUtil before initObservers reads from it, so that
 * order must stay. Each switch first takes its stored value and then gets a listener that writes
 * every change back. Tapping a row only flips its switch, and the switch's listener does the
 * saving.
 */
package com.talnevik.charya.ui.activities.settings

import android.os.Bundle
import com.talnevik.charya.databinding.ActivitySettingsBinding
import com.talnevik.charya.utils.PreferenceUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initData()
        initObservers()
    }

    private fun initObservers() {
        binding.apply {
            back.setOnClickListener { finish() }

            // Stored values are applied before the listeners are attached, so restoring them does
            // not write them back.
            extraActions.isChecked = preferenceUtil.isMiniPlayerExtraAction
            extraInfo.isChecked = preferenceUtil.isDeleteInfo

            extraActions.setOnCheckedChangeListener { _, isChecked ->
                extraActionsChange(isChecked)
            }

            extraInfo.setOnCheckedChangeListener { _, isChecked ->
                extraInfoChange(isChecked)
            }

            // Same order as above: set from storage first, then listen.
            extraPlayActions.isChecked = preferenceUtil.isContinueNextSong
            extraPlayActions.setOnCheckedChangeListener { _, isChecked ->
                extraPlayChange(isChecked)
            }


        }
    }

    private fun extraPlayChange(state:Boolean) {
        preferenceUtil.setContinueNextSong(state)
    }

    private fun initData() {
        // Must run before initObservers, which reads preferenceUtil immediately.
        preferenceUtil = PreferenceUtil(this)
        binding.apply {
            nowPlayingContainer.setOnClickListener {
                // Tapping the row toggles its switch, whose listener stores the new value.
                extraActions.isChecked = !(preferenceUtil.isMiniPlayerExtraAction)
            }

            layoutActions.setOnClickListener {
                // Flips the switch from the stored value. The extraInfo listener then persists it,
                // as with the row above.
                extraInfo.isChecked = !(preferenceUtil.isDeleteInfo)
            }
            themeLayout.setOnClickListener {   }
        }
    }

    private fun extraInfoChange(state:Boolean) {
        preferenceUtil.setDeleteInfo(state)
    }

    private fun extraActionsChange(state:Boolean) {
        preferenceUtil.setMiniPlayerExtraAction(state)
    }

    /**
     * Supplies the inflated settings layout whose root onCreate passes to setContentView.
     */
    override fun getViewBinding(): ActivitySettingsBinding
    = ActivitySettingsBinding.inflate(layoutInflater)
}
