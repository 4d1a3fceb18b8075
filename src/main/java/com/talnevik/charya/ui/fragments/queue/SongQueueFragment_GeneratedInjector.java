/*
 * Declares one method that injects dependencies into a given SongQueueFragment.
 */
package com.talnevik.charya.ui.fragments.queue;

public interface SongQueueFragment_GeneratedInjector {
  void injectSongQueueFragment(SongQueueFragment songQueueFragment);
}
