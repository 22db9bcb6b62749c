/*
 * Package-private unchecked exception with no fields or message of its own.
 */
package com.pridevia.rfp.message;

class UnsupportedVersion extends RuntimeException {

}
