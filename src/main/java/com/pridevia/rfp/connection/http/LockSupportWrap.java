package com.pridevia.rfp.connection.http;

import java.util.concurrent.locks.LockSupport;

/** Isolates the blocker-aware park call so that a LinkageError can be caught by the caller. */
public class LockSupportWrap {

  /**
   * This is the only call site of the blocker overload, and ParkSupport guards it.
   */
  public void parkNanos(Object blocker, long nanos) {
    LockSupport.parkNanos(blocker, nanos);
  }

}
