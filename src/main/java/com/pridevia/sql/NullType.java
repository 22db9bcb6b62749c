package com.pridevia.sql;

/**
 * Used to specify a Java type of an object which is null.
 */
public class NullType
{
  public int sqlType;

  public NullType(int sqlType)
  {
    // A java.sql.Types code, bound through setNull.
    this.sqlType = sqlType;
  }

  public NullType(Class clazz)
  {
    // Classes outside DBExecutor's map give Types.OTHER.
    this(DBExecutor.getSqlType(clazz));
  }
}
