/*
 * Creates UserAuthViewModel objects for Dagger from providers of UserAuthRepository and
 * PreferenceUtil. The constructor and create only store the providers. Each get call asks both for
 * a value and passes them to newInstance, which builds a new view model, so no view model is
 * reused here.
 */
package com.talnevik.charya.viewmodels;

import com.talnevik.charya.data.repositories.UserAuthRepository;
import com.talnevik.charya.utils.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAuthViewModel_Factory implements Factory<UserAuthViewModel> {
  private final Provider<UserAuthRepository> userAuthRepositoryProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  public UserAuthViewModel_Factory(Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<PreferenceUtil> preferenceUtilProvider) {
    this.userAuthRepositoryProvider = userAuthRepositoryProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public UserAuthViewModel get() {
    // The repository is fetched before the preferences helper, matching the constructor's
    // parameter order.
    return newInstance(userAuthRepositoryProvider.get(), preferenceUtilProvider.get());
  }

  public static UserAuthViewModel_Factory create(
      Provider<UserAuthRepository> userAuthRepositoryProvider,
      Provider<PreferenceUtil> preferenceUtilProvider) {
    return new UserAuthViewModel_Factory(userAuthRepositoryProvider, preferenceUtilProvider);
  }

  /**
   * Static path that builds the view model from a repository and preferences helper already in
   * hand, without providers.
   */
  public static UserAuthViewModel newInstance(UserAuthRepository userAuthRepository,
      PreferenceUtil preferenceUtil) {
    return new UserAuthViewModel(userAuthRepository, preferenceUtil);
  }
}
