/*
 * Declares one method that injects dependencies into a given SearchFragment.
 */
package com.talnevik.charya.ui.fragments.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
