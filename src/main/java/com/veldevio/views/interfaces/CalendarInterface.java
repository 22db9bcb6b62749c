/*
 * A contract for toggling a component's visibility, preparing its preload conditions and issuing a
 * request.
 */
package com.veldevio.views.interfaces;

public interface CalendarInterface {
  void show(boolean visible);

  void setPreLoadingConditions();

  void doRequest();
}
