/*
 * Maps each compression choice to a java.util.zip.Deflater level, returned by getZipLevel.
 */
package com.pridevia.quotepump.compress;

import java.util.zip.Deflater;

public enum CompressionType
{
    NONE(Deflater.NO_COMPRESSION),
    ZIP_SPEED(Deflater.BEST_SPEED),
    ZIP_HUFFMAN(Deflater.HUFFMAN_ONLY),
    /**
     * Fixed level 7, between BEST_SPEED and BEST_COMPRESSION.
     */
    ZIP_OK(7),
    ZIP_RATIO(Deflater.BEST_COMPRESSION);

    private final int zipLevel;

    private CompressionType(int zipLevel)
    {
        this.zipLevel = zipLevel;
    }

    public int getZipLevel()
    {
        return zipLevel;
    }
}
