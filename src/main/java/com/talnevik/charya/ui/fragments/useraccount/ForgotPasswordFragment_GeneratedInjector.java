/*
 * Declares one method that injects dependencies into a given ForgotPasswordFragment.
 */
package com.talnevik.charya.ui.fragments.useraccount;

public interface ForgotPasswordFragment_GeneratedInjector {
  void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}
