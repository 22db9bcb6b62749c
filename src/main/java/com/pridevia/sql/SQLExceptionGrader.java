package com.pridevia.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * Base class for driver specific
 * exception grading. The grader is chosen from the
 * driver name of the connection, and classifies
 * SQL exceptions by their error code or message
 * to decide what to do in case of different
 * SQL exceptions.
 */
public class SQLExceptionGrader
{
  /* bad sql or something */
  public static final int  SQL_MISTAKE    = 1;
  
  /* unique index violation */
  public static final int  INSERT_FAILED  = 2;
  
  /* possible error in sql */
  public static final int  MATH_ERROR     = 3;

  /* completely unknown */
  public static final int  UNKNOWN        = -1;

  /* general value for fatal connection loss and the like */
  public static final int  FATAL          = 0;

  protected SQLExceptionGrader() {}

  /**
   * Get the grader for the connection. Looks
   * at the driver name to determine the database
   * type, and return a
   * SQLExceptionGrader subclass for that server type.
   */
  public static SQLExceptionGrader getInstance(Connection con)
    throws SQLException
  {
    DatabaseMetaData meta = con.getMetaData();
    String name = meta.getDriverName();
  
    // jnetdirect JSQLConnect
    if (name.indexOf("JSQLConnect") >= 0)
      return new JNetDirectGrader();
    
    if (name.indexOf("Oracle") >= 0)
      return new OracleGrader();

    // Oracle connections may also be recognised by a public member class
    if (isInstanceOf(con, "oracle.jdbc.driver.OracleConnection"))
    {
      return new OracleGrader();
    }

    // Any other driver grades everything UNKNOWN, so no error triggers a reconnect.
    return new SQLExceptionGrader();
  }

  /**
   * Checks if the object's public member classes
   * include the class with the name <code>className</code>
   */
  private static boolean isInstanceOf(Object obj, String className)
  {
    // getClasses lists public member classes only. A match here says nothing about the object's
    // own type.
    Class[] nested = obj.getClass().getClasses();
    for (int i = 0; i < nested.length; i++)
    {
      if (className.equals(nested[i].getName()))
        return true;
    }

    return false;
  }

  /**
   * Returns  a SQLExceptionGrader code, using
   * the error code associated with the SQLException.
   * 0 is a fatal sql error (connection lost, etc).
   * -1 means error was not gradeable.
   */
  public int gradeException(SQLException sqle)
  {
    // The base grade is always UNKNOWN. Subclasses map known codes and messages, then defer here.
    return UNKNOWN;
  }
}
