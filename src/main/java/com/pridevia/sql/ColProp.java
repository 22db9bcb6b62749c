package com.pridevia.sql;

/**
 * Basic information for a table column.
 */
public class ColProp
{
  /** name of the column */
  public String colName;
  
  /** java.sql.Types value for the column */
  public int sqlType;
  
  /** corresponding Java Class for the sqlType */
  public Class clazz;

  public ColProp(String colName, int sqlType)
  {
    this.colName = colName;
    this.sqlType = sqlType;
    // Null when sqlType is not one of the Java types DBExecutor maps.
    this.clazz = DBExecutor.getClazz(sqlType);
  }
  
  
}
