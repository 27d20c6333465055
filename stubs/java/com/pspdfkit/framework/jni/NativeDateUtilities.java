// PDF SDK stand-in: PDF date strings (D:YYYYMMDDHHmmSS+HH'mm') to and from dates.
package com.pspdfkit.framework.jni;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class NativeDateUtilities {
    /** Missing trailing parts default as PDF allows (month and day 1, time 0, UTC); a malformed string gives null. */
    public static Date stringToPdfDate(String pdfDate) {
        String s = pdfDate.startsWith("D:") ? pdfDate.substring(2) : pdfDate;
        String digits = s.replaceAll("^(\\d*).*$", "$1");
        if (digits.length() < 4) return null;
        String full = (digits + "0101000000".substring(Math.max(0, digits.length() - 4))).substring(0, 14);
        String zone = s.substring(digits.length()).replace("'", "");
        if (zone.isEmpty() || zone.startsWith("Z")) zone = "+0000";
        try {
            return new SimpleDateFormat("yyyyMMddHHmmssZ", Locale.US).parse(full + (zone + "0000").substring(0, 5));
        } catch (ParseException e) {
            return null;
        }
    }

    public static String pdfDateToString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("'D:'yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date) + "+00'00'";
    }
}
