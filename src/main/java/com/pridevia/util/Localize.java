/*
 * Shared English label strings for buttons plus a marker for unavailable values. Interface fields
 * are implicitly public static final, so classes may implement this interface or refer to the
 * constants by name.
 */
package com.pridevia.util;

/******************************************
 * Shared button labels and other
 * "global" texts.
 */
public interface Localize{
  /**
   * These are compile-time constants that are inlined into the classes that use them, so changing
   * a label requires recompiling those classes.
   */
  public String NEW_BUTTON = "New";
  public String UPDATE_BUTTON = "Update";
  public String INSERT_BUTTON = "Insert";
  public String REMOVE_BUTTON = "Remove";
  public String SAVE_BUTTON = "Save";
  public String CANCEL_BUTTON = "Cancel";
  public String LOAD_BUTTON = "Load";
  public String EXIT_BUTTON = "Exit";
  public String TERMINATE_BUTTON = "Terminate";
  public String SEND_BUTTON = "Send";
  public String OK_BUTTON = "OK";
  public String CLOSE_BUTTON = "Close";
  public String HELP_BUTTON = "Help";
  public String DONE_BUTTON = "Done";
  public String NEXT_BUTTON = "Next";
  public String BACK_BUTTON = "Back";
  public String FINISH_BUTTON = "Finish";
  public String ADD_BUTTON = "Add";
  public String CHECK_BUTTON = "Check";
  public String OPEN_BUTTON = "Open";
  public String APPLY_BUTTON = "Apply";
  public String CLEAR_BUTTON = "Clear";
  public String DEFAULT_BUTTON = "Default";

  public String N_A = "N.A";
}
