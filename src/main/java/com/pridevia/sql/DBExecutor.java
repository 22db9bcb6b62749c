/*
 * Runs SQL work received from a MailSlot on a pooled connection and replies with the result. The
 * run loop takes each message, borrows a connection and dispatches through doExec to a plain
 * statement, a prepared statement or procedure call, or a column request. It releases the
 * connection in a finally block. The static typeMap links Java classes and java.sql.Types codes
 * both ways.
 */
package com.pridevia.sql;

import com.pridevia.synch.MailSlot;
import com.pridevia.synch.SimpleConnectionPool;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Thread that executes SQL.
 * <p>
 * Uses a MailSlot to receive and post 'mail' containing
 * SQL commands.
 * </p>
 */
public class DBExecutor implements Runnable
{
  private boolean infinite = true;
  private MailSlot mail;
  private SimpleConnectionPool pool;

  /**
   * Filled once by the static block; each Types code appears once, so the reverse lookup in
   * getClazz has a single answer.
   */
  private static final HashMap typeMap = new HashMap();

  static
  {
    addType(String.class, Types.VARCHAR);
    addType(Double.class, Types.NUMERIC);
    addType(Integer.class, Types.INTEGER);
    addType(Long.class, Types.BIGINT);
    addType(Date.class, Types.TIMESTAMP);
  }

  public DBExecutor() {}

  /**
   * The MailSlot to use for sending and receiving SQL messages.
   */
  public void setMail(MailSlot newMail)
  {
    mail = newMail;
  }

  /**
   * The connection pool to use.
   */
  public void setPool(SimpleConnectionPool pool)
  {
    this.pool = pool;
  }

  /**
   * Using a Statement (vs. PreparedStatment). Only selects
   */
  private Object executeQuery(Statement stmt, String sql)
    throws SQLException
  {
    return executeQuery(stmt.executeQuery(sql));
  }

  /**
   * Get the column info, specifically the column name and type.
   * The argument may either be the name of the table, or a freeform
   * SQL statement.
   */
  private Object getColTypes(Statement stmt, ColRequest req)
    throws SQLException
  {
    String query = req.colReq;
    // A request with no space and no comma is taken as a bare table name, so "orders" becomes
    // "select * from orders"; "select a, b from t" runs unchanged.
    if (query.indexOf(' ') < 0 && query.indexOf(',') < 0)
      query = "select * from " + query;

    ResultSet rs = stmt.executeQuery(query);
    ResultSetMetaData meta = rs.getMetaData();
    int count = meta.getColumnCount();
    ColProp[] result = new ColProp[count];
    // i fills the 0-based array while j walks the 1-based JDBC metadata columns.
    for (int i = 0, j = 1; i < count; i++, j++)
    {
      result[i] = new ColProp(meta.getColumnName(j), meta.getColumnType(j));
    }
    rs.close();
    return result;
  }

  /**
   * Rows with several columns become Object[]; single-column rows add the bare value, so "select
   * id from t" yields [1, 2, 3]. An empty result gives an empty list.
   */
  private Object executeQuery(ResultSet rs)
    throws SQLException
  {
    List list = new ArrayList();
    while (rs.next())
    {
      int nCol = rs.getMetaData().getColumnCount();
      if (nCol > 1)
      {
        Object[] row = new Object[nCol];
        for (int i = 1; i <= nCol; i++)
          row[i-1] = rs.getObject(i);
        list.add(row);
      }
      else
      {
        list.add(rs.getObject(1));
      }
    }

    rs.close();

    return list;
  }

  private Object executeUpdate(Statement stmt, String sql)
    throws SQLException
  {
    int n = stmt.executeUpdate(sql);
    return new Integer(n);
  }

  private Object execute(Connection con, PrepStmt call)
    throws SQLException
  {
    // Tested first because Call extends PrepStmt; only prepareCall yields the CallableStatement
    // that the later cast needs.
    boolean isCall = call instanceof Call;
    PreparedStatement prepStmt;

    String sql = call.sql;
    if (isCall)
      prepStmt = con.prepareCall(sql);
    else
      prepStmt = con.prepareStatement(sql);

    try
    {
      setParams(prepStmt, call.params);
    
      if (isCall)
      {
        Call callable = (Call)call;
        OutParam[] outParams = callable.getOutParams();
        return executeCmd((CallableStatement)prepStmt, outParams);
      }
      else
      {
        if (isSelect(call.sql))
        {
          return executeQuery(prepStmt.executeQuery());
        }
        else
        {
          int n = prepStmt.executeUpdate();
          return new Integer(n);
        }
      }
    }
    finally
    {
      prepStmt.close();
    }
  }

  /**
   * Out parameters must be registered before execution; a class missing from typeMap registers as
   * Types.OTHER. Results land in the OutParam objects stored in the Call.
   */
  private Object executeCmd(CallableStatement stmt,
    OutParam[] outParams)
    throws SQLException
  {
    for (int i = 0; i < outParams.length; i++)
    {
      OutParam outParam = outParams[i];
      outParam.sqlType = getSqlType(outParam.clazz);
      stmt.registerOutParameter(outParam.pos, outParam.sqlType);
    }

    stmt.executeUpdate();

    for (int i = 0; i < outParams.length; i++)
    {
      OutParam outParam = outParams[i];
      outParam.result = stmt.getObject(outParam.pos);
    }
    return outParams;
  }

  private Object execute(Connection con, ColRequest cr)
    throws SQLException
  {
    Statement stmt = con.createStatement();
    try
    {
      return getColTypes(stmt, cr);
    }
    finally
    {
      stmt.close();
    }
  }

  private Object execute(Connection con, String sql)
    throws SQLException
  {
    Statement stmt = con.createStatement();
    try
    {
      if (isSelect(sql))
      {
        return executeQuery(stmt, sql);
      }
      else
      {
        return executeUpdate(stmt, sql);
      }
    }
    finally
    {
      stmt.close();
    }
  }

  private Object doExec(Connection con, Object exec)
    throws SQLException
  {
    // A Call is handled by the PrepStmt branch. Unknown types throw SQLException, so they are
    // graded and reported like database errors.
    if (exec instanceof String)
      return execute(con, exec.toString());
    else if (exec instanceof PrepStmt)
      return execute(con, (PrepStmt)exec);
    else if (exec instanceof ColRequest)
      return execute(con, (ColRequest)exec);
    else
      throw new SQLException("Not recognized/supported type for executeSQL");
  }

  public void run()
  {
    try
    {
      while (infinite)
      {
        try
        {
          // The loop ends only through an InterruptedException reaching the outer catch, since
          // infinite is never cleared.
          Object todo = mail.receive();
          Connection con = pool.getConnection();

          try
          {
            Object answer;
            // A batch: each answer sits at its command's index, and autocommit is off so one
            // commit covers them all.
            if (todo instanceof Object[])
            {
              Object[] cmdArray = (Object[])todo;
              answer = new Object[cmdArray.length];
              con.setAutoCommit(false);
              try
              {
                for (int i = 0; i < cmdArray.length; i++)
                {
                  ((Object[])answer)[i] = doExec(con, cmdArray[i]);
                }
                con.commit();
              }
              catch (SQLException e)
              {
                // Undo the commands that already ran so the batch stays one transaction.
                try
                {
                  con.rollback();
                }
                catch (SQLException re) {}
                // A failed rollback is ignored so the original error is the one graded.
                throw e;
              }
              finally
              {
                // Runs after commit or rollback, so the pooled connection goes back in autocommit
                // mode.
                con.setAutoCommit(true);
              }
            }
            else
            {
              answer = doExec(con, todo);
            }
            mail.reply(todo, answer);
          }
          catch (SQLException e)
          {
            // Grade 0 (FATAL) reestablishes the connection and sends no reply; any other grade is
            // chained as an SQLWarning vendor code and the exception becomes the reply.
            int unhandled = pool.gradeException(e);

            if (unhandled == 0)
            {
              pool.reestablishConnection();
            }
            else
            {
              e.setNextException(new SQLWarning("chained", "", unhandled));
              mail.reply(todo, e);
            }
          }
          finally
          {
            pool.releaseConnection();
          }
        }
        catch (InterruptedException e)
        {
          throw e;
        }
        catch (Exception e)
        {
          // Other exceptions are printed and the loop waits for the next message.
          e.printStackTrace();
        }
      }
    }
    catch (InterruptedException e) {}
  }

  private static boolean isSelect(String sql)
  {
    // Leading whitespace and case are ignored, so "  SELECT x" counts; anything else runs as an
    // update returning a row count.
    return sql.trim().toLowerCase().startsWith("select");
  }

  private static void setParams(PreparedStatement ps, Object[] params)
    throws SQLException
  {
    for (int i = 0; i < params.length; i++)
    {
      setItem(ps, i+1, params[i]);
    }
  }

  private static void setItem(PreparedStatement ps, int index, 
    Object obj)
    throws SQLException
  {
    // A plain null binds nothing at this index; a NullType binds SQL NULL with its type code.
    if (obj == null) return;

    if (obj instanceof Integer) ps.setInt(index, ((Number)obj).intValue());
    else if (obj instanceof Long) ps.setLong(index, ((Number)obj).longValue());
    else if (obj instanceof Double) ps.setDouble(index, ((Number)obj).doubleValue());
    else if (obj instanceof Float) ps.setDouble(index, ((Number)obj).doubleValue());
    else if (obj instanceof String) ps.setString(index, obj.toString());
    else if (obj instanceof Date) ps.setTimestamp(index, new Timestamp(((Date)obj).getTime()));
    else if (obj instanceof BigDecimal) ps.setBigDecimal(index, (BigDecimal)obj);
    else if (obj instanceof byte[]) ps.setBytes(index, (byte[])obj);
    else if (obj instanceof NullType) ps.setNull(index, ((NullType)obj).sqlType);
    else ps.setObject(index, obj);
  }

  private static void addType(Class clazz, int type)
  {
    typeMap.put(clazz, new Integer(type));
  }

  public static int getSqlType(Class clazz)
  {
    // A class outside typeMap, such as BigDecimal, gives Types.OTHER.
    Integer i = (Integer)typeMap.get(clazz);
    if (i == null)
      i = new Integer(Types.OTHER);
    return i.intValue();
  }

  public static Class getClazz(int sqlType)
  {
    // Types.NUMERIC gives Double.class; an unmapped code gives null, which ColProp keeps as its
    // class.
    Integer i = new Integer(sqlType);
    java.util.Iterator it = typeMap.keySet().iterator();
    Object key;
    while(it.hasNext())
    {
      key = it.next();
      if (i.equals(typeMap.get(key)))
        return (Class)key;
    }

    return null;
  }
}
