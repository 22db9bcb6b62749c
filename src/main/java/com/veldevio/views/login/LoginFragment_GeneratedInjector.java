/*
 * Declares one method that injects dependencies into a given LoginFragment.
 */
package com.veldevio.views.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
