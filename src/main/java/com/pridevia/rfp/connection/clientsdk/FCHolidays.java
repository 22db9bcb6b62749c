/*
 * Keeps holiday entries whose dates are dd-MM-yyyy strings and answers whether a given Date is one
 * of them. containsDate formats the Date with one shared formatter and compares the result to each
 * entry's string.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FCHolidays extends DataObject {

	public static class HolidayEntry {

		private String date;
		private String name;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
	private SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	private List<HolidayEntry> holidays = new ArrayList<FCHolidays.HolidayEntry>();

	public FCHolidays() {
		super(DataObjectType.FC_HOLIDAYS);
	}

	public void addHolidays(HolidayEntry holidayEntry) {
		holidays.add(holidayEntry);
	}

	public List<HolidayEntry> getHoliday() {
		return holidays;
	}
	/**
	 * Checks if the date parameter
	 * is one of the FC holidays dates
	 * @param { Date } date
	 * @return { boolean }
	 */
	public boolean containsDate(final Date date) {
		boolean isHoliday = false;
		for (HolidayEntry holiday : holidays) {
			// Day and month come out zero-padded to two digits, so an entry written without
			// padding never matches. An entry with a null date throws NullPointerException here.
			isHoliday = holiday.getDate().equalsIgnoreCase(df.format(date));
			if (isHoliday) {
				break;
			}
		}
		return isHoliday;
	}
}
