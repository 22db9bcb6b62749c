/*
 * Parks the current thread with a blocker where the platform allows it; once the blocker-aware
 * call throws LinkageError, a static flag makes every later call use the plain park.
 */
package com.pridevia.rfp.connection.http;

import java.util.concurrent.locks.LockSupport;

public class ParkSupport {

  private static boolean parkUnsupported;

  public static void parkNanos(Object blocker, long nanos) {
    if (parkUnsupported)
      LockSupport.parkNanos(nanos);
    else
      try {
        new LockSupportWrap().parkNanos(blocker, nanos);
      }
      catch (LinkageError e) {
        parkUnsupported = true;
        parkNanos(blocker, nanos);
      }
  }

  public static void unpark(Thread th) {
    LockSupport.unpark(th);

  }

}
