package com.pridevia.sql;

import java.util.ArrayList;

/**
 * Manages a call to a stored procedure.
 */
public class Call extends PrepStmt
{
  /**
   * Out parameters in the order added. Positions are 1-based and share numbering with the in
   * parameters bound from params.
   */
  public ArrayList outParams = new ArrayList();

  /**
   * initial state.
   */
  public Call(String sql, Object[] params)
  {
    super(sql, params);
  }

  /**
   * Adds an out parameter.
   * @param pos position for the parameter in the sql. Parameters are
   * numbered sequentially, starting at 1.
   * @param clazz the class of the parameter. Used to get the
   * java.sql.Types value for the parameter
   */
  public void addOutParam(int pos, Class clazz)
  {
    outParams.add(new OutParam(clazz, pos));
  }

  /**
   * Gets the array of OutParams.
   */
  public OutParam[] getOutParams()
  {
    // Returns a new array on each call, but the OutParam objects inside are the same ones the
    // executor fills in.
    return (OutParam[])outParams.toArray(new OutParam[outParams.size()]);
  }
}
