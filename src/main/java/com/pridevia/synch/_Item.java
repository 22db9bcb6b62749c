/*
 * Holds one int in package-visible field k, set at construction.
 */
package com.pridevia.synch;

public class _Item
{
   int k;

   public _Item(int k)
   {
      super();
      this.k = k;
   }
}
