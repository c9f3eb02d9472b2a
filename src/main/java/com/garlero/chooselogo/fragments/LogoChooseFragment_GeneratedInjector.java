/*
 * Declares the one method through which a LogoChooseFragment instance receives its injected
 * members.
 */
package com.garlero.chooselogo.fragments;

public interface LogoChooseFragment_GeneratedInjector {
  void injectLogoChooseFragment(LogoChooseFragment logoChooseFragment);
}
