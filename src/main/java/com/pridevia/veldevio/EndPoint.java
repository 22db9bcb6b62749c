/*
 * Holds the set of service addresses the app calls, with one process-wide current set that starts
 * as the built-in default and can be replaced from a TFBOEndpoint. Every getter passes the stored
 * address through local, so the ClientPortal system property can redirect scheme and host. The
 * current set is read and replaced under a static lock.
 */
package com.pridevia.veldevio;

import android.text.TextUtils;

import com.pridevia.rfp.connection.clientsdk.TFBOEndpoint;

public class EndPoint
{
   private String clientPortalUrl;
   private String fileDestinationUrl;
   private String exchangeRateURL;
   private String discoveryURL;
   private String signalURL;
   private String scanIdURL;
   private static final Object lock = new Object();
   private static EndPoint currentEndPoint;
   public static EndPoint defaultEndpoint =
   new EndPoint("https://portalapp.broker.example/cportal/nsdata","https://portalapp.broker.example/cportal/upload","https://secure-service-discovery.broker.example/exchange-rate/currency-pair","https://secure-service-discovery.broker.example"
      ,"https://secure-service-discovery.broker.example/v1/acuity-trading","https://portal.broker.example/scanid");

   /**
    * Setting: the system property "ClientPortal" (an address such as http://127.0.0.1:8080), when set, takes the place
    * of the scheme and host of every address the getters give (read at each call), so that runs and tests talk to the
    * client-portal replacement on this machine.
    */
   public static String local(String url)
   {
      String host = System.getProperty("ClientPortal");
      return host == null || host.isEmpty() || url == null ? url : url.replaceFirst("^[a-z]+://[^/]+", host);
   }

   private EndPoint(String clientPortalUrl,String fileDestinationUrl,String exchangeRateURL,String discoveryURL,String signalURL, String scanIdURL)
   {
      this.clientPortalUrl = clientPortalUrl;
      this.fileDestinationUrl = fileDestinationUrl;
      this.exchangeRateURL = exchangeRateURL;
      this.discoveryURL = discoveryURL;
      this.signalURL = signalURL;
      this.scanIdURL = scanIdURL;
   }

   public String getClientPortal()
   {
      return local(clientPortalUrl);
   }

   public String getFileDestination()
   {
      return local(fileDestinationUrl);
   }

   public String getExchangeRateURL()
   {
      return local(exchangeRateURL);
   }

   public String getDiscoveryURL()
   {
      return local(discoveryURL);
   }

   public String getSignalUrl()
   {
      return local(signalURL);
   }

   public String getScanIdUrl()
   {
      return local(scanIdURL);
   }
   public String getRatesUrl()
   {
      // Every "nsdata" in the address is replaced, so .../cportal/nsdata becomes
      // .../cportal/exchangerates.
      return local(clientPortalUrl).replace("nsdata","exchangerates");
   }

   public static EndPoint getEndPoint()
   {
      synchronized(lock)
      {
         // The default set is installed on the first read.
         if(currentEndPoint == null)
         {
            currentEndPoint = EndPoint.defaultEndpoint;
         }
         return currentEndPoint;
      }
   }

   public static void changeEndpoint(TFBOEndpoint endpoint)
   {
      synchronized(lock)
      {
         String url = endpoint.getRestApiURL();
         String uploadURL = endpoint.getUploadDocsURL();
         // A null or empty exchange-rate address keeps the current set's value, read through its
         // getter; the lock is reentrant, so calling getEndPoint here does not block.
         String exchangeRateURL =
           TextUtils.isEmpty(endpoint.getExchangeRateURL()) ? getEndPoint().getExchangeRateURL() : endpoint.getExchangeRateURL();
         String discoveryURL = endpoint.getDiscoveryURL();
         // The signal and scan-id addresses are carried over from the current set as stored.
         currentEndPoint = new EndPoint(url, uploadURL, exchangeRateURL, discoveryURL, getEndPoint().signalURL, getEndPoint().scanIdURL);
      }
   }

}
