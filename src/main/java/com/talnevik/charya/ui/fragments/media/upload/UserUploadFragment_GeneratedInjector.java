/*
 * Declares one method that injects dependencies into a given UserUploadFragment.
 */
package com.talnevik.charya.ui.fragments.media.upload;

public interface UserUploadFragment_GeneratedInjector {
  void injectUserUploadFragment(UserUploadFragment userUploadFragment);
}
