/*
 * Holds the begin-string constant that the factory and cracker compare against.
 */
package com.pridevia.rfp.message;

public interface RfpVersions {
	String	BEGINSTRING_RFP11	= "RFP.1.1";
}
