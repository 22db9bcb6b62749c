package com.pridevia.tradeinterceptormobile;

/**
 * Hilt entry point that fills the injected fields of the MainHost activity.
 */
public interface MainHost_GeneratedInjector {
  void injectMainHost(MainHost mainHost);
}
