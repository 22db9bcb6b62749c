/*
 * Declares the single method a dependency component implements to inject a CommunityFragment's
 * fields.
 */
package com.veldevio.ui.community;

public interface CommunityFragment_GeneratedInjector {
  void injectCommunityFragment(CommunityFragment communityFragment);
}
