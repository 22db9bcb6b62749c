package com.pridevia.sql;

/**
 * Requests the column information for a table/select
 * or multiple tables using 'from' and 'where' clauses
 */
public class ColRequest
{
  /**
   * Text with no space and no comma is treated as a table name.
   */
  public String colReq;
  /**
    * @param colReq may be the name of the table for which we
    * want the column name, or a valid sql select statement
   */
  public ColRequest(String colReq)
  {
    this.colReq = colReq;
  }
}
