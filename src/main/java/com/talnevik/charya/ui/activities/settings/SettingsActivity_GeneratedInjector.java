/*
 * Declares the hook that Hilt components use to inject fields into a SettingsActivity.
 */
package com.talnevik.charya.ui.activities.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
