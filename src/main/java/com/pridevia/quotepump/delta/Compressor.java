/*
 * Declares an empty public class with no fields or methods.
 */
package com.pridevia.quotepump.delta;

public class Compressor
{
}
