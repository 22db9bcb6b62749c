/*
 * Hands out Integer objects, reusing one cached instance for each value from 0 to 4095 and
 * creating a new Integer for any other value.
 */
package com.pridevia.util;

public class IntegerProvider {  
  private static final int MAX=4096;
  private static final int MIN=0;
  private static final Integer[] table=initTable(MIN,MAX);
  private static final int tableLen=table.length;
  
  /**
   * These are declared after table and tableLen because static fields initialize in textual order
   * and get reads both. MINUS_1 and MAX_VALUE fall outside the table.
   */
  public static final Integer MINUS_1=get(-1);
  public static final Integer ZERO=get(0);
  public static final Integer MAX_VALUE=get(Integer.MAX_VALUE);

  
  private static Integer[] initTable(int min, int max) {
      Integer[] o = new Integer[max - min];
      for(int i=0, s=min; i<o.length;) 
              o[i++] = new Integer(s++);
    
      return o;
  }
  
  /**
   * The value is used directly as the index, which matches only because MIN is 0.
   */
  public static Integer get(int i) {  
    return (i>=0 && i<tableLen) ? table[i] : new Integer(i);             
  }
  
  public static Integer get(String str) {
    return get(Integer.parseInt(str));
  }
  
  private IntegerProvider() {}
  
}
