/*
 * Declares the single entry point a component uses to inject a TradingView.
 */
package com.veldevio.views;

public interface TradingView_GeneratedInjector {
  void injectTradingView(TradingView tradingView);
}
