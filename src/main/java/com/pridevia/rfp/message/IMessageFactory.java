/*
 * Contract for building a Message from a begin string and message type.
 */
package com.pridevia.rfp.message;

public interface IMessageFactory {
  Message create( String beginString,
                  String msgType );
}
