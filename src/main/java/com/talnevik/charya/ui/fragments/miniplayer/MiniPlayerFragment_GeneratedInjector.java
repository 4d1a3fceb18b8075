/*
 * Declares one method that injects dependencies into a given MiniPlayerFragment.
 */
package com.talnevik.charya.ui.fragments.miniplayer;

public interface MiniPlayerFragment_GeneratedInjector {
  void injectMiniPlayerFragment(MiniPlayerFragment miniPlayerFragment);
}
