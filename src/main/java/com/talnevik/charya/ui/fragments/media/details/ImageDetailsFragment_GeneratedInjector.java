/*
 * Declares the hook that Hilt components use to inject fields into an ImageDetailsFragment.
 */
package com.talnevik.charya.ui.fragments.media.details;

public interface ImageDetailsFragment_GeneratedInjector {
  void injectImageDetailsFragment(ImageDetailsFragment imageDetailsFragment);
}
