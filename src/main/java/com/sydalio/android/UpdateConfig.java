/*
 * Plain mutable settings holder. StringsUpdater reads groups, languages and proxyUrl from it,
 * using groups only when non-null and the proxy only when set.
 */
package com.sydalio.android;

import java.util.List;

public class UpdateConfig {
    public boolean offlineMode = false;
    public boolean autoUpdate = true;
    public String projectId = null;
    public String serverUrl = null;
    public String proxyUrl = null;
    public List<String> groups = null;
    public List<String> languages = null;
    public boolean enabled = true;
}
