/*
 * Lends JDBC connections to threads from a growable set of slots, each pairing a connection with a
 * CriticalSection that records which thread holds it. All slot arrays and counts are guarded by
 * one private lock object. Callers set the connection parameters, fill slots with initConnections
 * or addConnection, and then pair getConnection with releaseConnection on the same thread.
 * getConnection first hands back a slot the thread already owns, then takes any free slot, and
 * otherwise waits on the lock until releaseConnection wakes it. reestablishConnection and
 * gradeException act on the slot the calling thread owns.
 */
package com.pridevia.synch;

import com.pridevia.androidlog.Logger;
import com.pridevia.sql.SQLExceptionGrader;
import java.util.Properties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SimpleConnectionPoolOld
{
   /**
    * Number of filled slots in conns and sections; the arrays may be longer than this.
    */
   private int              connSize;
   private Properties       props;
   private Connection[]     conns;
   private String           url, user, pass;
   private CriticalSection[] sections;
   private int               initSize;
   private SQLExceptionGrader exGrader;
   private int               reestablishAttempts;
   private boolean           testOnGet;
   /**
    * Count of threads waiting in getConnection; releaseConnection calls notifyAll only while it is
    * above zero.
    */
   private volatile int      needNotify;
   private final Object      lock = new Object();

   public SimpleConnectionPoolOld()
   {
      this(3); // default pool size == 3 in case no init size specified.
   }

   public SimpleConnectionPoolOld(int initSize)
   {
      super();

      // A size of zero or less becomes 1, so new SimpleConnectionPoolOld(0) starts with one slot.
      this.initSize = Math.max(initSize,1);
      this.reestablishAttempts = 7; // default numbers of times to attempt to reestablish connection
      this.testOnGet = false; // by default, do not test connection on every get
   }

   public void setParams(String url,String user,String pass)
   throws SQLException
   {
      setParams(url,user,pass,null);
   }

   public void setParams(String url,String user,String pass,Properties props)
   {
      this.url = url;
      this.user = user;
      this.pass = pass;
      this.props = props;
   }

   protected Connection getNewConnection()
   throws SQLException
   {
      // Properties take precedence; user and password are used only when both are non-null, so a
      // user with a null password falls through to the url-only call.
      return props != null
      ? DriverManager.getConnection(url,props)
      : (user != null && pass != null) ? DriverManager.getConnection(url,user,pass) : DriverManager.getConnection(url);
   }

   public void addConnection()
   throws SQLException
   {
      addConnection(getNewConnection());
   }

   public void initConnections()
   throws SQLException
   {
      // Each pass opens a new connection, so calling this twice adds initSize more slots; if one
      // open fails, the connections already added stay in the pool.
      for(int i=0;i<initSize;i++)
         addConnection();
   }

   protected void addConnection(Connection c)
   {
      synchronized (lock)
      {
         // The arrays are allocated on the first add, sized from initSize.
         if (conns == null)
         {
            conns = new Connection[initSize];
            sections = new CriticalSection[initSize];
         }

         // When full, the arrays grow by two slots; with initSize 3, the fourth add makes arrays
         // of length 5.
         if (connSize == sections.length)
         {
            int ns = connSize + 2;
            Connection[] newConns = new Connection[ns];
            CriticalSection[] newSecs = new CriticalSection[ns];
            System.arraycopy(conns,0,newConns,0,connSize);
            System.arraycopy(sections,0,newSecs,0,connSize);
            sections = newSecs;
            conns = newConns;
         }

         conns[connSize] = c;
         sections[connSize++] = createCriticalSection();
      }
   }

   protected CriticalSection createCriticalSection()
   {
      return new CriticalSection();
   }

   public Connection getConnection()
   {
      synchronized (lock)
      {
         int cs = connSize;
         // If the thread already owns a slot, the same connection is returned after a further
         // tryEnter, and the result of that call is ignored.
         for(int i=0;i<cs;i++)
            if (sections[i].isOwner())
            {
               sections[i].tryEnter();
               return conns[i];
            }

         // Otherwise the lowest-indexed slot whose tryEnter succeeds is taken.
         for(int i=0;i<cs;i++)
            if (sections[i].tryEnter())
               return retConn(i);

         // The thread registers as a waiter before waiting so that releaseConnection knows to
         // notify.
         needNotify++;
         while(true)
         {
            try
            {
               // Waiting releases the pool lock so releaseConnection can run; an interrupt
               // makes this method return null.
               lock.wait(0L);
            }
            catch(InterruptedException e)
            {
               needNotify--;
               return null;
            }

            // After every wake-up all slots are scanned again, because notifyAll wakes every
            // waiter and another thread may already have taken the freed slot.
            for(int i=0;i<cs;i++)
               if (sections[i].tryEnter())
               {
                  needNotify--;
                  return retConn(i);
               }
         }
      }
   }

   public void setReestablishAttempts(int cnt)
   {
      // At least one attempt is always made.
      reestablishAttempts = Math.max(1,cnt);
   }

   /**
    * Called with the pool lock held, after tryEnter, so reestablishConnection finds this
    * thread as owner of slot i.
    */
   private Connection retConn(int i)
   {
      Connection c = conns[i];
      if (testOnGet)
      {
         boolean closed = true;
         try
         {
            // If isClosed itself throws, closed stays true and the connection is treated as
            // closed.
            closed = c.isClosed();
         }
         catch(SQLException e)
         {
         }

         if (closed)
         {
            int cnt = reestablishAttempts;
            try
            {
               // With 7 attempts there are up to seven reopen tries, with a 3-second wait after
               // each failure; the wait releases the pool lock. An interrupt ends the retries, and
               // whatever connection is in the slot is returned.
               while(--cnt >= 0)
                  if (reestablishConnection())
                     break;
                  else
                     lock.wait(3000L);
            }
            catch(InterruptedException e)
            {
            }

            // The slot is read again because a successful reestablishConnection replaces conns[i].
            c = conns[i];
         }
      }
      return c;
   }

   public boolean reestablishConnection()
   {
      synchronized (lock)
      {
         int cs = connSize;
         for(int i=0;i<cs;i++)
            if (sections[i].isOwner())
            {
               Connection c = conns[i];
               try
               {
                  // Errors from close are ignored so that a broken connection can still be
                  // replaced.
                  c.close();
               }
               catch(SQLException e)
               {
               }

               boolean result = false;
               String message = "Cannot reestablish connection";
               try
               {
                  // Without a url, no new connection is attempted, and the failure is logged with
                  // its own message.
                  if (url != null)
                  {
                     conns[i] = getNewConnection();
                     result = true;
                  }
                  else
                     message = new StringBuilder().append("Cannot reestablish connection").append("; no url set!").toString();
               }
               catch(SQLException e)
               {
                  message = "Cannot reestablish connection; " + e;
               }
               finally
               {
                  // Only failures are logged, and only when the Logger is active.
                  if (!result && Logger.isActive())
                     Logger.write(Logger.Condition.ERROR,getClass().getName(),message);
               }
               return result;
            }
      }

      // This point is reached only when no slot is owned by the calling thread.
      throw new IllegalStateException("Current Thread owns no connection");
   }

   public void releaseConnection()
   {
      synchronized (lock)
      {
         int cs = connSize;
         for(int i=0;i<cs;i++)
            if (sections[i].isOwner())
            {
               sections[i].leave();
               // Waiters are woken only once the section is no longer busy after leave, and only
               // if some thread is waiting.
               if (!sections[i].isBusy())
                  if (needNotify > 0)
                     lock.notifyAll();
               return;
            }
      }

      throw new IllegalStateException("Current Thread owns no connection");
   }

   /**
    * Caller must hold the pool lock.
    */
   private Connection getCurrentConnection()
   {
      int cs = connSize;
      for(int i=0;i<cs;i++)
         if (sections[i].isOwner())
            return conns[i];

      return null;
   }

   public final boolean hasCurrent()
   {
      synchronized (lock)
      {
         return getCurrentConnection() != null;
      }
   }

   public void setTestOnGet(boolean yes)
   {
      this.testOnGet = yes;
   }

   public int gradeException(SQLException ex)
   {
      // The result stays -1 when the pool has no connections, or when an SQLException is thrown
      // before a grade is set.
      int result = -1;
      try
      {
         synchronized (lock)
         {
            if (connSize > 0)
            {
               // The grader is created once from the first connection and then reused.
               if (exGrader == null)
                  exGrader = SQLExceptionGrader.getInstance(conns[0]);

               result = exGrader.gradeException(ex);
               // An ungraded exception is graded 0 when the calling thread's own connection is
               // found closed.
               if (result == -1)
               {
                  Connection c = getCurrentConnection();
                  if (c != null && c.isClosed())
                     result = 0;
               }
            }
         }
      }
      catch(SQLException e)
      {
      }
      return result;
   }
}
