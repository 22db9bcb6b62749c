/*
 * Empty marker interface that the cell interfaces here extend.
 */
package com.pridevia.indicators;

public interface SingleResultCell {
}
