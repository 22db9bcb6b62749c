/*
 * Gathers the RFP server entries answering one request, tagged with requestId. Each entry is an
 * Info holding an account id, a server name and a DNS value, read through the ServerInfo
 * interface. addServers checks the holder with assertConfigurable() and calls finishConfig() on
 * the entry before storing it.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.server.trading.ServerInfo;

import java.util.ArrayList;
import java.util.List;

public class Servers extends DataObject
{
   private String requestId;

   private List<Info> servers = new ArrayList<Info>();

   public Servers() {
      super(DataObjectType.RFP_SERVER);
   }

   public String getRequestId() {
      return requestId;
   }

   public void setRequestId(String requestId) {
      this.requestId = requestId;
   }

   /**
    * Returns the live list, not a copy, so entries added through it skip the finishConfig() step.
    */
   public List<Info> getServers() {
      return servers;
   }

   /**
    * Appends rather than replaces: it delegates to addServers, so repeated calls grow the list.
    */
   public void setServers(Info server) {
      addServers(server);
   }

   public void addServers(Info server) {
      assertConfigurable();
      // Runs before the add, so finishConfig() has run on the entry before it appears in the list;
      // a null server throws NullPointerException here and nothing is added.
      server.finishConfig();
      servers.add(server);
   }

   public static class Info extends DataObject implements ServerInfo  {
      private String ttAccountId;
      private String rfpServerName;
      private String dns;

      public Info() {
         super(DataObjectType.RFP_SERVER);
      }

       @Override
       public String getTtAccountId() {
           return ttAccountId;
       }

       public void setTtAccountId(String ttAccountId) {
           this.ttAccountId = ttAccountId;
       }

       @Override
       public String getRfpServerName() {
           return rfpServerName;
       }

       public void setRfpServerName(String rfpServerName) {
           this.rfpServerName = rfpServerName;
       }

       @Override
       public String getDns() {
           return dns;
       }

       public void setDns(String dns) {
           this.dns = dns;
       }
   }
}
