/*
 * Declares one method that injects dependencies into a given RegisterFragment.
 */
package com.talnevik.charya.ui.fragments.useraccount;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}
