/*
 * Holds one chart drawing tool as a serializable record: its type, a list of prices and a list of
 * dates, a single price and date, a currency string, the four edges of its box and an editing
 * flag. The constructor stores each argument as given, and every field stays public and mutable.
 */
package com.pridevia.tradeinterceptormobile.appstorage;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ToolStore implements Serializable {
	
       /**
        * Serialized instances can be read back only while this value is unchanged.
        */
       private static final long serialVersionUID = 3275707827396817820L;
       
       public ArrayList<Double> priceArray;
       public ArrayList<Date> mDate;
       public String ccy;
       public Date date;
       public int left;
       public int top;
       public int bottom;
       public int right;
       public double price;
       public boolean isEditing;
       public ToolType type;
	
	public ToolStore(ArrayList<Double> priceArray, ArrayList<Date> mDate, String ccy, Date date, int left, int top, int bottom, int right, double price, boolean isEditing, ToolType type )
	{
            this.priceArray = priceArray;
            this.mDate = mDate;
            this.ccy = ccy;
            this.date = date;
            this.left = left;
            this.top = top;
            this.bottom = bottom;
            this.right = right;
            this.price = price;
            this.isEditing = isEditing;
            this.type = type;
                  
	}
	
	

}
