/*
 * Declares an empty public class with no fields or methods.
 */
package com.pridevia.rfp.connection.http;

public class RFP3Resource {
}
