/*
 * Names the nine icon shapes, each mapped to path data in SvgToolHelper.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.icons;

public enum SvgToolType
{
  Arrow_Up, Arrow_Down, Arrow_Left, Arrow_Right, Pencil, Pencil2, Icon_Spades, Icon_Clubs, Icon_Star_Empty
}
