/*
 * Grades exceptions by error code or message: codes 2601 and 2627 give INSERT_FAILED, messages
 * mentioning a SocketException or failed connection give FATAL, and all else defers to the base
 * grade.
 */
package com.pridevia.sql;

import java.sql.SQLException;

public class JNetDirectGrader extends SQLExceptionGrader
{
  static final int INDEX_VIOLATED = 2627;
  static final int ERROR_INSERT_FAIL = 2601;


  protected JNetDirectGrader()
  {
  }

  public int gradeException(SQLException sqle)
  {
    int code = sqle.getErrorCode();

    switch(code)
    {
    case ERROR_INSERT_FAIL:
    case INDEX_VIOLATED:
      return INSERT_FAILED;
    default:
      {
        String msg = sqle.getMessage();
        if (msg.indexOf("SocketException") >= 0)
          return FATAL;
        if (msg.indexOf("Failed connection") >= 0)
          return FATAL;
        return super.gradeException(sqle);
      }
    }
  }
}
