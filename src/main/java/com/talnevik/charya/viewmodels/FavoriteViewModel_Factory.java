/*
 * Creates FavoriteViewModel objects for Dagger from providers of FavoriteDao and SongDao. The
 * constructor and create only keep the providers. Each get call fetches one DAO from each and
 * passes them to newInstance, which builds a new view model.
 */
package com.talnevik.charya.viewmodels;

import com.talnevik.charya.data.db.dao.FavoriteDao;
import com.talnevik.charya.data.db.dao.SongDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteViewModel_Factory implements Factory<FavoriteViewModel> {
  private final Provider<FavoriteDao> favoriteDaoProvider;

  private final Provider<SongDao> songDaoProvider;

  public FavoriteViewModel_Factory(Provider<FavoriteDao> favoriteDaoProvider,
      Provider<SongDao> songDaoProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.songDaoProvider = songDaoProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // The favorite DAO is fetched before the song DAO, matching the constructor's parameter order.
    return newInstance(favoriteDaoProvider.get(), songDaoProvider.get());
  }

  public static FavoriteViewModel_Factory create(Provider<FavoriteDao> favoriteDaoProvider,
      Provider<SongDao> songDaoProvider) {
    return new FavoriteViewModel_Factory(favoriteDaoProvider, songDaoProvider);
  }

  /**
   * Static path that builds the view model from DAOs already in hand.
   */
  public static FavoriteViewModel newInstance(FavoriteDao favoriteDao, SongDao songDao) {
    return new FavoriteViewModel(favoriteDao, songDao);
  }
}
