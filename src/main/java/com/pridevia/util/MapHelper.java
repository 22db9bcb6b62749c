/*
 * Reads a map value by key, falling back to a default when the key is missing or mapped to null.
 */
package com.pridevia.util;

import java.util.Map;

public class MapHelper{
  public static <T> T readSettingsValue(String key,Map<String,Object> map,T def){
    Object obj=map.get(key);
    if(obj==null) return def;
    return (T)obj;
  }
}
