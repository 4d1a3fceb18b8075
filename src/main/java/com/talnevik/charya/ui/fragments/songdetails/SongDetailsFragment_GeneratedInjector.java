/*
 * Declares one method that injects dependencies into a given SongDetailsFragment.
 */
package com.talnevik.charya.ui.fragments.songdetails;

public interface SongDetailsFragment_GeneratedInjector {
  void injectSongDetailsFragment(SongDetailsFragment songDetailsFragment);
}
