/*
 * Creates SearchViewModel objects for Dagger from providers of SongDao and PreferenceUtil. The
 * constructor and create only keep the providers. Each get call fetches one value from each and
 * passes them to newInstance, which builds a new view model.
 */
package com.talnevik.charya.viewmodels;

import com.talnevik.charya.data.db.dao.SongDao;
import com.talnevik.charya.utils.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SongDao> songDaoProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  public SearchViewModel_Factory(Provider<SongDao> songDaoProvider,
      Provider<PreferenceUtil> preferenceUtilProvider) {
    this.songDaoProvider = songDaoProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public SearchViewModel get() {
    // The DAO is fetched before the preferences helper, matching the constructor's parameter
    // order.
    return newInstance(songDaoProvider.get(), preferenceUtilProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SongDao> songDaoProvider,
      Provider<PreferenceUtil> preferenceUtilProvider) {
    return new SearchViewModel_Factory(songDaoProvider, preferenceUtilProvider);
  }

  /**
   * Static path that builds the view model from values already in hand.
   */
  public static SearchViewModel newInstance(SongDao songDao, PreferenceUtil preferenceUtil) {
    return new SearchViewModel(songDao, preferenceUtil);
  }
}
