/*
 * Tracks login attempts over a list of candidate server hosts. setHosts starts a NEW_LOGIN round,
 * next() rotates round-robin through the hosts while skipping those marked failed, and success,
 * failed and denied update the state. setSelectedHost pins a named host as SERVER_HOST so next()
 * keeps returning it; a failure then turns the state into FORCED_LOGIN and rotation resumes
 * without that host.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.rfp.connection.UserAccessDeniedException;
import com.pridevia.rfp.connection.http.hosts.URLInfo;
import com.pridevia.util.Equals;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;

class LoginStateX {

  static final int UNKNOWN = -1;
  static final int NEW_LOGIN = 0;
  static final int LOGGED_IN = 1;
  /** server host has been explicitly specified, fallback not allowed */
  static final int SERVER_HOST = 3;
  /** server host has been explicitly specified, but it failed and fallback is allowed */
  static final int FORCED_LOGIN = 4;
  static final int DENIED = 9;

  private List<URLInfo> hosts;
  private int state;

  /**
   * Starts at -1 after setHosts, so the first next() selects index 0.
   */
  private int selectedIndex;
  private LinkedHashSet<URLInfo> failedHosts;
  private UserAccessDeniedException deniedException;

  LoginStateX() {
    reset();
  }

  int getState() {
    return state;
  }

  void reset() {
    this.failedHosts = new LinkedHashSet<URLInfo>();
    this.state = UNKNOWN;
    this.hosts = null;
  }

  void setHosts(List<URLInfo> hosts) {
    reset();
    this.hosts = hosts;
    this.selectedIndex = -1;
    this.state = NEW_LOGIN;
  }

  URLInfo next() {
    if (hosts == null)
      return null;

    if (state == SERVER_HOST)
      return getSelected();

    // Walks forward from the next index and returns the first host not failed; wrapping back to
    // the start index means every host failed and null is returned. Example: three hosts, index 0
    // failed, index -1: step to 0 (failed), step to 1, return host 1.
    int firstIndex = incSelectected();
    while (true) {
      URLInfo sel = getSelected();

      if (!failedHosts.contains(sel))
        return sel;

      if (firstIndex == incSelectected())
        break;
    }
    return null;
  }

  private int incSelectected() {
    selectedIndex = (selectedIndex + 1) % hosts.size();
    return selectedIndex;
  }

  /**
   * Needs hosts to be set; with no matching name the selection and state stay unchanged.
   */
  boolean setSelectedHost(String name) {
    ListIterator<URLInfo> li = hosts.listIterator();
    while (li.hasNext())
      if (Equals.equals(name, li.next().name)) {
        selectedIndex = li.previousIndex();
        state = SERVER_HOST;
        return true;
      }

    return false;
  }

  URLInfo getSelected() {
    return hosts.get(selectedIndex);
  }

  public void failed() {
    URLInfo edi = getSelected();
    if (edi != null) {
      if (state == SERVER_HOST)
        state = FORCED_LOGIN;
      failedHosts.add(edi);
    }
  }

  /**
   * DENIED is kept by success; only reset or setHosts leaves it.
   */
  public void success() {
    if (state != DENIED)
      state = LOGGED_IN;
  }

  public int getTotalServers() {
    return hosts == null ? 0 : hosts.size();
  }

  public void denied(UserAccessDeniedException exception) {
    this.deniedException = exception;
    this.state = DENIED;
  }

  public UserAccessDeniedException getDenialReason() {
    return deniedException;
  }

}
