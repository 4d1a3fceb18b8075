/*
 * Declares the hook that Hilt components use to inject fields into a MainActivity.
 */
package com.talnevik.charya.ui.activities.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
