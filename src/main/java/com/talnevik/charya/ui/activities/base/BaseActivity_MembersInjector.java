/*
 * Sets the PreferenceUtil field on a BaseActivity of any ViewBinding type. The VB parameter only
 * keeps the signatures matching BaseActivity<VB>, and injection never touches the binding.
 * Subclass injectors such as MainActivity_MembersInjector call the static injectPreferenceUtil so
 * that this inherited field is filled along with their own fields.
 */
package com.talnevik.charya.ui.activities.base;

import androidx.viewbinding.ViewBinding;

import com.talnevik.charya.utils.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<VB extends ViewBinding> implements MembersInjector<BaseActivity<VB>> {
  private final Provider<PreferenceUtil> preferenceUtilProvider;

  public BaseActivity_MembersInjector(Provider<PreferenceUtil> preferenceUtilProvider) {
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  public static <VB extends ViewBinding> MembersInjector<BaseActivity<VB>> create(
      Provider<PreferenceUtil> preferenceUtilProvider) {
    return new BaseActivity_MembersInjector<VB>(preferenceUtilProvider);
  }

  @Override
  public void injectMembers(BaseActivity<VB> instance) {
    injectPreferenceUtil(instance, preferenceUtilProvider.get());
  }

  /**
   * This method is static and generic so that subclass injectors can fill the inherited field
   * without creating this class.
   */
  public static <VB extends ViewBinding> void injectPreferenceUtil(BaseActivity<VB> instance,
      PreferenceUtil preferenceUtil) {
    instance.preferenceUtil = preferenceUtil;
  }
}
