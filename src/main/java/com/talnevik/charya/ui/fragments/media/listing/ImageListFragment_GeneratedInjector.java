/*
 * Declares the hook that Hilt components use to inject fields into an ImageListFragment.
 */
package com.talnevik.charya.ui.fragments.media.listing;

public interface ImageListFragment_GeneratedInjector {
  void injectImageListFragment(ImageListFragment imageListFragment);
}
