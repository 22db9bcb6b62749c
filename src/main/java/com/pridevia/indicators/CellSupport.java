/*
 * One-method contract that supplies a cell's name through getCellName.
 */
package com.pridevia.indicators;

public interface CellSupport {
    String getCellName();
}
