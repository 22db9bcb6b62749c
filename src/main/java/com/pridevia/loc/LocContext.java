/*
 * Tracks one thread's active locale code for a manager, with nesting: reinit pushes the previous
 * code and raises the count, and release pops it back. For example, init EN, reinit DE, then
 * release gives count 1 and EN.
 */
package com.pridevia.loc;

import java.util.ArrayList;

class LocContext {

  String loc;

  int enterCount;
  Thread owner;
  ArrayList stack;
  LocalizationManager man;

  public LocContext(LocalizationManager man) {
    this.man = man;
    stack = new ArrayList(6);
  }

  public void init(String loc) {
    this.loc = loc;
    owner = Thread.currentThread();
    enterCount = 1;
  }

  public void reinit(String loc) {
    int count = enterCount;
      stack.add(this.loc);
    init(loc);
    enterCount = count + 1;
  }

  public int release() {
    enterCount--;
    if (!stack.isEmpty()) loc = (String) stack.remove(stack.size() - 1);
    return enterCount;
  }

}
