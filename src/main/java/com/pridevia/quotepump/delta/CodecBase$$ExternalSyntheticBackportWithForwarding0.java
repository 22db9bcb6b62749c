/*
 * Declares an empty final class with no fields or methods.
 */
package com.pridevia.quotepump.delta;

public final class CodecBase$$ExternalSyntheticBackportWithForwarding0
{
}
