package com.pridevia.tradeinterceptormobile;

/**
 * Hilt entry point that fills the injected fields of the application.
 */
public interface TradeInterceptorMobileApplication_GeneratedInjector {
  void injectTradeInterceptorMobileApplication(
      TradeInterceptorMobileApplication tradeInterceptorMobileApplication);
}
