package com.pridevia.more.selector;

/**
 * Interface containing an inject method for SelectorFragment.
 */
public interface SelectorFragment_GeneratedInjector {
  /**
   * Implementations assign the view's injected fields, so call this before the fragment reads them.
   */
  public void injectSelectorFragment(SelectorFragment selectorFragment);
}
