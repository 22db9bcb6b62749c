/*
 * Splits one Date into a date string and an HH:mm time string and returns them as a Pair, date
 * first. Japanese users get Localizer.JP_DATE_FORMAT and everyone else gets dd/MM/yyyy.
 */
package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static Pair dateToString(Date date) {
        SimpleDateFormat sdf = Localizer.getDateFormat(ApplicationHost.isJapanUser() ? Localizer.JP_DATE_FORMAT: "dd/MM/yyyy");
        // Both formatters use the same zone so the two parts describe one instant; for example,
        // 23:30 UTC in a UTC+2 zone gives the next day's date with 01:30.
        sdf.setTimeZone(DataRepository.currentTimeZone.getTimeZone());

        SimpleDateFormat sdf2 = Localizer.getDateFormat("HH:mm");
        sdf2.setTimeZone(DataRepository.currentTimeZone.getTimeZone());

        String dateString = sdf.format(date);
        String timeString = sdf2.format(date);
        return new Pair(dateString, timeString);
    }
}
