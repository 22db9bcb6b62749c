/*
 * Converts a JSONArray into a list of strings or of integers, and a null array gives an empty
 * list.
 */
package com.pridevia.veldevio;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONUtils
{
   public static List<String> toList(JSONArray array)
   {
      List<String> ret = new ArrayList<>();
      if(array!=null)
      {
         int len = array.length();
         for(int i = 0;i<len;i++)
         {
            try
            {
               ret.add(array.get(i).toString());
            }
            catch(JSONException e)
            {
               // A JSONException stops the loop, and the items read so far are returned.
               break;
            }
         }
      }
      return ret;
   }

   public static List<Integer> toIntegerList(JSONArray array)
   {
      List<Integer> ret = new ArrayList<>();
      if(array!=null)
      {
         int len = array.length();
         for(int i = 0;i<len;i++)
         {
            try
            {
               // Each element's text is parsed, so 12 or "12" gives 12, while text such as "3.5"
               // throws NumberFormatException, which is not caught here.
               ret.add(Integer.parseInt(array.get(i).toString()));
            }
            catch(JSONException e)
            {
               break;
            }
         }
      }
      return ret;
   }

}
