package com.pridevia.more.gym.simulation.create;

/**
 * Interface containing an inject method for CreateSimulationFragment.
 */
public interface CreateSimulationFragment_GeneratedInjector {
  /**
   * Implementations assign the fragment's injected fields, so call this before the fragment reads
   * them.
   */
  public void injectCreateSimulationFragment(CreateSimulationFragment createSimulationFragment);
}
