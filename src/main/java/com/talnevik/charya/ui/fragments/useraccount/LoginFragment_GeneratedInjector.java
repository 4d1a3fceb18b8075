/*
 * Declares one method that injects dependencies into a given LoginFragment.
 */
package com.talnevik.charya.ui.fragments.useraccount;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
