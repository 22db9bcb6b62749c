/*
 * Maps each icon type to a single shared descriptor holding its path data. Every tool of a given
 * type gets the same instance, so its public fields act as state shared across those tools.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.icons;

public class SvgToolHelper
{
  /**
   * PathParser reads these strings in SvgTool.draw, and rescalePath then fits them to the tool's
   * rectangle, so a shape's size only matters relative to its own bounds.
   */
  private static final SvgToolDescriptor arrow_up = new SvgToolDescriptor(
      SvgToolType.Arrow_Up, "Arrow Up",
      "M9.6774194,0 L19.354839,9.6774197 13.548387,9.6774197 13.548387,20 5.8064515,20 5.8064515,9.6774197 0,9.6774197 z");

  private static final SvgToolDescriptor arrow_down = new SvgToolDescriptor(
      SvgToolType.Arrow_Down, "Arrow Down",
      "M5.8064515,0 L13.548387,0 13.548387,10.32258 19.354839,10.32258 9.6774194,20 0,10.32258 5.8064515,10.32258 z");

  private static final SvgToolDescriptor arrow_left = new SvgToolDescriptor(
      SvgToolType.Arrow_Left, "Arrow Left",
      "M9.6774197,0 L9.6774197,5.8064515 20,5.8064515 20,13.548387 9.6774197,13.548387 9.6774197,19.354839 0,9.6774194 z");

  private static final SvgToolDescriptor arrow_right = new SvgToolDescriptor(
      SvgToolType.Arrow_Right, "Arrow Right",
      "M10.32258,0 L20,9.6774194 10.32258,19.354839 10.32258,13.548387 0,13.548387 0,5.8064515 10.32258,5.8064515 z");

  /**
   * A string may hold several subpaths, each started with M and closed with z; all of them are
   * parsed into one Path and drawn together.
   */
  private static final SvgToolDescriptor icon_pencil = new SvgToolDescriptor(
      SvgToolType.Pencil, "Pencil",
      "M12.898867,6.0238671 L4.1488671,14.773867 5.2261329,15.851133 13.976133,7.1011329 z M12.8125,2.8125 L17.1875,7.1875 5.625,18.75 0,20 1.25,14.375 z M16.875,0 C18.600861,0 20,1.3991016 20,3.125 20,3.8285158 19.767384,4.4776955 19.375,5 L18.125,6.25 13.75,1.875 15,0.625 C15.522305,0.23261718 16.171446,0 16.875,0 z");

  private static final SvgToolDescriptor icon_pencil2 = new SvgToolDescriptor(
      SvgToolType.Pencil2, "Pencil2",
      "M17.5,1.25 L18.75,2.5 10,11.25 7.5,12.5 8.75,10 z M11.25,0 L15,0 7.5,7.5 5,9.021719 3.0645313,14.349688 C4.3678517,14.9675 5.032578,15.632227 5.6503906,16.935509 L10.978281,15 12.5,12.5 20,5 20,8.75 12.5,16.25 0,20 3.75,7.5 z");

  private static final SvgToolDescriptor icon_spades = new SvgToolDescriptor(
      SvgToolType.Icon_Spades, "Spades",
      "M8.7499769,0 C9.6348208,1.7408594 10.937555,3.9900781 14.718141,6.7998046 21.164118,11.590546 15.096461,18.277775 9.7617739,14.597187 10.109469,16.880978 11.295563,18.545936 12.50029,19.26289 L12.50029,20 4.9996646,20 4.9996646,19.262812 C6.2043126,18.54582 7.3905237,16.880937 7.7381018,14.597149 2.4034534,18.277695 -3.6641247,11.590546 2.7818914,6.7998046 6.5624769,3.9901172 7.8652895,1.7408594 8.7499769,0.00003 z");

  private static final SvgToolDescriptor icon_clubs = new SvgToolDescriptor(
      SvgToolType.Icon_Clubs, "Clubs",
      "M9.4123436,0 C11.625469,0.02390625 13.412226,1.8442578 13.412109,4.0882812 13.412109,5.2537107 12.93664,6.3017578 12.162422,7.0472655 11.55789,7.6284375 10.68746,8.9532814 10.411875,10.00539 10.998555,9.6597261 11.540859,9.2666016 11.853282,8.9348831 12.590898,8.1517191 13.627109,7.6713281 14.780078,7.6713281 17.014218,7.6713281 18.82457,9.5007029 18.824608,11.759766 18.824608,14.01832 17.014218,15.848398 14.780117,15.848398 13.626914,15.848398 12.590937,15.353125 11.853321,14.570039 11.525117,14.221133 10.946289,13.786094 10.324179,13.424883 10.382773,16.309454 11.760274,18.428204 13.162461,19.26289 L13.162461,20 5.6621876,20 5.6621876,19.262852 C7.0642577,18.428125 8.4417968,16.309454 8.5004297,13.424844 7.8783985,13.786055 7.2994919,14.220938 6.9712887,14.57 6.2336326,15.353125 5.1976953,15.848359 4.0445309,15.848359 1.8103905,15.848359 0,14.018281 0,11.759727 0,9.5006638 1.8104296,7.671289 4.0445309,7.671289 5.1974607,7.671289 6.2336326,8.15168 6.9712887,8.934844 7.2836719,9.2665625 7.8259378,9.6596489 8.4126955,10.005352 8.1371484,8.9532423 7.2667184,7.6283984 6.6621485,7.0472264 5.8878904,6.3017187 5.4124218,5.2537107 5.4124218,4.0882421 5.4124218,1.8442578 7.1990624,0.023867188 9.4123436,0 z");

  private static final SvgToolDescriptor icon_star_empty = new SvgToolDescriptor(
      SvgToolType.Icon_Star_Empty, "Star",
      "M10,3.0891798 L7.8177342,7.510977 2.9380469,8.2200387 6.4690232,11.661875 5.6355076,16.521837 10,14.227305 14.364492,16.521837 13.530937,11.661875 17.061953,8.2200387 12.182343,7.510977 z M10,0 L13.090235,6.2613671 20,7.2654297 14.999961,12.139219 16.180313,19.021095 10,15.771915 3.8196876,19.021095 5,12.139219 0,7.2654297 6.9098439,6.2613671 z");

  /**
   * Each of the nine SvgToolType constants has its own case, whose descriptor carries that same
   * type. The default null is reached only by a constant without a case, and a null argument makes
   * the enum switch throw NullPointerException.
   */
  public static SvgToolDescriptor getSvgToolDescriptor(
      SvgToolType svgToolType)
  {
    switch (svgToolType)
    {
      case Arrow_Up:
        return arrow_up;
      case Arrow_Down:
        return arrow_down;
      case Arrow_Left:
        return arrow_left;
      case Arrow_Right:
        return arrow_right;
      case Pencil:
        return icon_pencil;
      case Pencil2:
        return icon_pencil2;
      case Icon_Spades:
        return icon_spades;
      case Icon_Clubs:
        return icon_clubs;
      case Icon_Star_Empty:
        return icon_star_empty;
      default:
        return null;
    }
  }
}
