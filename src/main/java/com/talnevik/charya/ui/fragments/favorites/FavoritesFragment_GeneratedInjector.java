/*
 * Declares the hook that Hilt components use to inject fields into a FavoritesFragment.
 */
package com.talnevik.charya.ui.fragments.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
