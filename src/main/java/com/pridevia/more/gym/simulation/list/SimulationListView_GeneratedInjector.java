package com.pridevia.more.gym.simulation.list;

/**
 * Interface containing an inject method for SimulationListView.
 */
public interface SimulationListView_GeneratedInjector {
  /**
   * Implementations assign the view's injected fields, so call this before the view reads them.
   */
  public void injectSimulationListView(SimulationListView simulationListView);
}
