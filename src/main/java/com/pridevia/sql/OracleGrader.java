/*
 * Grades exceptions as FATAL when the error code is 17002 or the message contains "Io excep"; any
 * other exception falls back to the base grader, which returns UNKNOWN.
 */
package com.pridevia.sql;

import java.sql.SQLException;

public class OracleGrader extends SQLExceptionGrader
{
  static final int ERROR_NO_TBL = 942;
  static final int ERROR_INVALID_COL_NAME = 904;
  static final int ERROR_IO = 17002;

  public OracleGrader()
  {
  }

  public int gradeException(SQLException sqle)
  {
    int code = sqle.getErrorCode();

    switch(code)
    {
    case ERROR_IO:
      return FATAL;
    default:
      {
        String msg = sqle.getMessage(); 
        if (msg.indexOf("Io excep") >= 0)
          return FATAL;
        return super.gradeException(sqle);
      }
    }
  }
}
