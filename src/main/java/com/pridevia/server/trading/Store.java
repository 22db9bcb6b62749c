/*
 * Declares an empty public class named Store with no members.
 */
package com.pridevia.server.trading;

public class Store {
}
