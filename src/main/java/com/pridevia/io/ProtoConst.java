package com.pridevia.io;

/**
 * Binary protocol constants (stream I/O, NIO protocols).
 * <pre>
 Command text, then for every item:
   [tab]     = delimiter
   header    = type (low 4 bits) and length, high bit set if more length bytes follow
   data      = item data of the given length
 The command ends with [newline] (terminator).
</pre> */
public interface ProtoConst {
    /** type unspecified */
    int TYPE_UNSPEC = -1;
    
    /** integer */
    int TYPE_INT = 0;
    
    /** long integer (64bits, 8 bytes) */
    int TYPE_LONG = 1;
    
    /** Big integer */
    int TYPE_BIG_INT = 2;
    
    /** floating number (64bits) ..java.lang.Double */
    int TYPE_DOUBLE = 3;
    
    /** Big decimal */
    int TYPE_BIG = 4;
    
    /** UTF string */
    int TYPE_STRING = 5;
    
    /** Binary array (bytes) */
    int TYPE_BLOB = 6;
    
    /** char item (UTF-16): java.lang.Character */
    int TYPE_CHAR = 7;
    
    /** java serialized object */
    int TYPE_JAVA_SERIALIZED = 8;
    
    /** internal serialized object */
    int TYPE_INTERNAL_SERIALIZED = 9;
    
    /** value type is null */
    int TYPE_NULL = 10;
    
    int TYPE_CLASS = 15;
    
    /** protocol command for signalling of a new client connection */
    String INIT_CMD = "_init$";
    
    /** int with all bits set */
    int MAX_INT = 0xffffffff;
    
    /** max for UNSIGNED int (long 64bit) */
    long MAX_INT_L = 0xffffffffl;
    
} // End ProtoConst
