/*
 * Serializable description of one host endpoint, with a fixed name, URL and protocol and a mutable
 * status and ping time. Ping time sets the natural order, and secureAwareComparator puts https
 * entries ahead of the rest before ordering by ping.
 */
package com.pridevia.rfp.connection.http.hosts;

import com.pridevia.localization.Localizer;
import com.pridevia.util.Equals;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Bean class to contain all the parameters of a host url
 */
public class URLInfo implements Comparable<URLInfo>, Serializable {
	private static final long serialVersionUID = 0L;

	/* Name for this info. */
	public final String name;
	
	/* The actual URL */
	public final String urlString;
	
	/* The protocol */
	public final String protocol;
	
	private String status;
	
	/* Ping response time - used to sort the hosts */
	private int pingTime;
	
	/** 
	 * Supported account types; an account type is supported when its name
	 * is contained in this string. DEMO is assumed when null.
	 */
	private String supportedAccounts;
	
	/**
	 * pingTime starts at 0, so hosts that were never pinged sort ahead of any measured host.
	 */
	public URLInfo(String name, String url, String protocol, String status, String supportedAccounts) {
		this.name = name;
		this.urlString = url;
		this.protocol = protocol;
		this.status = status;
		this.supportedAccounts = supportedAccounts;
	}
	
	/**
	 * A null type always passes. Enums are matched by name() and other objects by String.valueOf,
	 * using substring containment: with supportedAccounts "LIVE,DEMO", the enum constant DEMO
	 * matches. With supportedAccounts null, only names found inside "DEMO" match.
	 */
	public boolean isAccountTypeSupported(Object accountType) {
		if (accountType == null)
			return true;
		
		String targetAT = accountType.getClass().isEnum()? ((Enum<?>)accountType).name() : String.valueOf(accountType);

		String supported = supportedAccounts == null? "DEMO" : supportedAccounts;

		return supported.contains(targetAT);
	}
	
	public int getPingTime() {
		return pingTime;
	}

	public void setPingTime(int pingTime) {
		this.pingTime = pingTime;
	}
	
	/**
	 * Equality covers name, urlString and protocol only, so status and ping time play no part.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj instanceof URLInfo) {
			URLInfo other = (URLInfo)obj;
			return Equals.equals( 
					name, other.name) && Equals.equals(
					urlString, other.urlString) && Equals.equals( 
					protocol, other.protocol);
		}
		return false;
	}
	
	/**
	 * Hashes name alone, which agrees with equals because name is compared there, but a null name
	 * throws NullPointerException.
	 */
	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return Localizer.formatInvariant("URLInfo[%s]", urlString);
	}

	/**
	 * Orders by ascending ping time and returns 0 for equal pings even when equals is false, so
	 * sorted sets would merge such hosts.
	 */
	@Override
	public int compareTo(URLInfo other) {
		int otherPingTime = other.pingTime;
		if (this.pingTime < otherPingTime)
			return -1;
		else if (this.pingTime == otherPingTime)
			return 0;
		else
			return 1;
	}

	/**
	 * An https host always ranks before a non-https one, for example https with ping 300 before
	 * http with ping 20. Hosts of the same kind fall back to compareTo.
	 */
	public static Comparator<URLInfo> secureAwareComparator = new Comparator<URLInfo>() {
		@Override
		public int compare(URLInfo o1, URLInfo o2) {
			if (o1.isSecure() == o2.isSecure()) {
				return o1.compareTo(o2);
			}
			return o1.isSecure() && !o2.isSecure()? -1 : 1;
		}
	};

	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public boolean isSecure() {
		return "https".equalsIgnoreCase(protocol);
	}
}
