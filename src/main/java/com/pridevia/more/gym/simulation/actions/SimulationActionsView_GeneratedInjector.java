package com.pridevia.more.gym.simulation.actions;

/**
 * Interface containing an inject method for SimulationActionsView.
 */
public interface SimulationActionsView_GeneratedInjector {
  /**
   * Implementations assign the view's injected fields, so call this before the view reads them.
   */
  public void injectSimulationActionsView(SimulationActionsView simulationActionsView);
}
