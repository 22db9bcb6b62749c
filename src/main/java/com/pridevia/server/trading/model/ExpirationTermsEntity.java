/*
 * Holds order expiration settings (a fill-or-kill flag, an expiration date, a non-negative time to
 * live and a pending-only flag) behind the ExpirationTerms interface, as a serializable, cloneable
 * value. Both clone and equals cover the date, so a fresh copy compares equal to its source until
 * one of them is changed.
 */
package com.pridevia.server.trading.model;

import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.util.Equals;
import com.pridevia.util.cls.CloneX;
import com.pridevia.util.cls.ObjectCopy;

import java.io.Serializable;
import java.util.Date;

public class ExpirationTermsEntity
	       implements ExpirationTerms, Serializable, CloneX
	   {
	      private static final long serialVersionUID = 1L;

	      private boolean         fillOrKill;
	      private Date            expiration;
	      private long            timeToLive;
	      private boolean            pendingOnlyExpirationEnabled;

	      public ExpirationTermsEntity()
	      {
	      }

	      @Override
	      public boolean isFillOrKill()
	      {
	         return fillOrKill;
	      }

	      @Override
	      public void setFillOrKill(boolean fillOrKill)
	      {
	         this.fillOrKill = fillOrKill;
	      }

	      @Override
	      public Date getExpiration()
	      {
	         return expiration;
	      }

	      @Override
	      public long getTimeToLive()
	      {
	         return timeToLive;
	      }
	      
	      @Override
	      public boolean isPendingOnlyExpirationEnabled() {
	    	  return pendingOnlyExpirationEnabled;
	      }

	      @Override
	      public void setExpiration(Date expiration)
	      {
	         this.expiration = expiration;
	      }
	      
	      @Override
	      public void setPendingOnlyExpirationEnabled(boolean pendingOnlyExpirationEnabled) {
	    	  this.pendingOnlyExpirationEnabled = pendingOnlyExpirationEnabled;
	      }
	      
	      @Override
	      public void setTimeToLive(long newTimeToLive)
	      {
	    	  // Zero is accepted and stored; only values below zero, such as -1, are rejected with
	    	  // IllegalArgumentException, and the previous value stays in place.
	    	  if (newTimeToLive < 0) {
	    		  throw new IllegalArgumentException("negative TimeToLive");
	    	  }
	    		  
	          this.timeToLive = newTimeToLive;
	      }

	      @Override
	      public ExpirationTermsEntity clone()
	      {
	         try {
	            // super.clone copies every field, including the Date reference; the next line
	            // replaces that reference with the result of ObjectCopy.copy instead of keeping
	            // the shared one. A clone failure is rethrown as an Error, so callers handle no
	            // checked exception.
	            ExpirationTermsEntity copy = (ExpirationTermsEntity) super.clone();
	            copy.expiration = (Date) ObjectCopy.copy( copy.expiration, false );
	            return copy;
	         }
	         catch (CloneNotSupportedException e) {
	            throw new Error( e );
	         }
	      }

	      @Override
	      public boolean equals(Object obj)
	      {
	         // A null obj fails the instanceof test and returns false.
	         if (!(obj instanceof ExpirationTermsEntity)) {return false;}

	         final ExpirationTermsEntity that = (ExpirationTermsEntity) obj;
	         return this.fillOrKill == that.fillOrKill
	            && this.pendingOnlyExpirationEnabled == that.pendingOnlyExpirationEnabled
	            && this.timeToLive == that.timeToLive
	            && Equals.equals( this.getExpiration(), that.getExpiration() );
	      }

	      @Override
	      public int hashCode()
	      {
	         // pendingOnlyExpirationEnabled is left out of the hash; objects equal under equals
	         // still agree on these three fields, so their hashes match.
	         return Equals.hashCode( expiration, fillOrKill, timeToLive );
	      }
	}
