package com.pridevia.more.gym.simulation.create;

/**
 * Interface containing an inject method for ChooseTradeDateView.
 */
public interface ChooseTradeDateView_GeneratedInjector {
  /**
   * Implementations assign the view's injected fields, so call this before the view reads them.
   */
  public void injectChooseTradeDateView(ChooseTradeDateView chooseTradeDateView);
}
