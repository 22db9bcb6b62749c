package com.pridevia.sql;

/**
 * Parameter for a Call statement which is an OUT or INOUT
 * parameter.
 */
public class OutParam
{
  /**
   * sqlType and result are filled in by DBExecutor during execution.
   */
  public int sqlType;
  public int pos;
  public Class clazz;
  public Object result;

  public OutParam(Class clazz, int pos)
  {
    this.clazz = clazz;
    this.pos = pos;
  }

  
}
