package com.pridevia.sql;

/**
 * Holds the SQL and parameter values for a PreparedStatement.
 */
public class PrepStmt
{
  public Object[] params;
  public String sql;

  public PrepStmt(String sql, Object[] params)
  {
    // Null params become an empty array, so binding runs zero times.
    if (params == null) params = new Object[0];
    this.sql = sql;
    this.params = params;
  }
}
