/*
 * Pairs a fully qualified class name with the short alias that ClassMapper looks it up by.
 */
package com.pridevia.config;

class AliasEntry
{
  
  String className, alias;
  public AliasEntry(){
  }
  AliasEntry(String className, String alias){
    setClass(className);
    setAlias(alias);
  }
  void setClass(String className){
    this.className = className;
  }
  void setAlias(String alias){
    this.alias = alias;
  }
}
