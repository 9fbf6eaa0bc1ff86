/*
 * Keeps a date and time in a Gregorian calendar at a fixed GMT+8 offset, starting from the current
 * time. It converts that value to and from 'Mon DD yyyy' strings and to and from a long trade
 * number that packs the year since 1990 and the day of year. Copy constructors can shift the date
 * by a number of days, the add methods move it in place, and toString renders it with any
 * SimpleDateFormat pattern.
 */
package com.torrinex.sg.Utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CalendarWrapper {
    protected GregorianCalendar gcal;
    /**
     * The index matches Calendar month numbers, with Jan at 0, and setDate stores it directly.
     */
    static final String[] months = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

    public CalendarWrapper() {
         this.gcal = sporeHKCal();
    }
    /**
     * Example: 1306503461 gives year 13 and day 13065 - 13000 = 65, so 1 Jan 2003 plus 64 days,
     * which is 6 Mar 2003. The last five digits are ignored, and the time of day stays at the
     * current time set by sporeHKCal.
     */
    public CalendarWrapper(long tradeNum) {
        this.gcal = sporeHKCal();
        // trade num layout: (year - 1990) * 10^8 + day of year * 10^5
        int year = (int) (tradeNum/100000000);
        int jday = (int) (tradeNum/100000) - year*1000;
        year += 1990;
        gcal.set(year,Calendar.JANUARY,1);
        gcal.add(Calendar.DAY_OF_YEAR,jday-1);
    }
    /**
     * Copies the date and time to whole seconds; milliseconds keep the value from the current time
     * set by sporeHKCal.
     */
    public CalendarWrapper(CalendarWrapper pGcal) {
         this.gcal = sporeHKCal();
         gcal.set(pGcal.gcal.get(Calendar.YEAR),
                  pGcal.gcal.get(Calendar.MONTH),
                  pGcal.gcal.get(Calendar.DATE),
                  pGcal.gcal.get(Calendar.HOUR_OF_DAY),
                  pGcal.gcal.get(Calendar.MINUTE),
                  pGcal.gcal.get(Calendar.SECOND)
         );
    }

    public CalendarWrapper(CalendarWrapper pGcal, int daysToAddSub) {
         this.gcal = sporeHKCal();
         gcal.set(pGcal.gcal.get(Calendar.YEAR),
                  pGcal.gcal.get(Calendar.MONTH),
                  pGcal.gcal.get(Calendar.DATE),
                  pGcal.gcal.get(Calendar.HOUR_OF_DAY),
                  pGcal.gcal.get(Calendar.MINUTE),
                  pGcal.gcal.get(Calendar.SECOND)
         );
        // Adding by DAY_OF_YEAR still crosses year ends. For example, -200 from 6 Mar 2003 lands
        // on 18 Aug 2002.
        gcal.add(Calendar.DAY_OF_YEAR,daysToAddSub);
    }

    public static GregorianCalendar sporeHKCal () {
        // 8 hours in milliseconds, 28,800,000, selects zones with that raw offset. Only the first
        // id is used, as the name of a SimpleTimeZone with a fixed +8 offset and no daylight
        // rules. If no such zone exists, the JVM exits with status -2.
        String[] ids = TimeZone.getAvailableIDs(8 * 60 * 60 * 1000);
        if (ids.length == 0)
        {
            System.out.println("No such supported timezone");
            System.exit(-2);
        }
        SimpleTimeZone gmt8Zone = new SimpleTimeZone(8 * 60 * 60 * 1000, ids[0]);
        // Create a GMT+8 gregorian calendar using that timezone
        GregorianCalendar tmpGcal = new GregorianCalendar(gmt8Zone);

        tmpGcal.setTime(new Date());
        return tmpGcal;
    }

    /**
     * Example: 'Mar 6 2003' gives month index 2, day 6 from the text between the first and last
     * space, and year 2003. The month match is case-sensitive, and the time of day is left
     * unchanged. A non-numeric day or year throws NumberFormatException instead of returning
     * false. The calendar is lenient by default, so 'Feb 30 2003' becomes 2 Mar 2003.
     */
    public boolean setDate(String dateStr) {
        boolean notFound = true;
        int month = 0;
        // dateStr contains month DD yyyy
        if (dateStr.indexOf(" ") >= 0 && dateStr.indexOf(" ") != dateStr.lastIndexOf(" ")) {
            String mons = dateStr.substring(0, dateStr.indexOf(" "));
            for (int ii = 0; ii < months.length && notFound; ii++) {
                if (mons.trim().equals(months[ii])) {
                    month = ii;
                    notFound = false;
                }
            }

            if (notFound) {
                System.out.println("Invalid month in the date '" + dateStr + "'");
                return false;
            }

            int day = Integer.parseInt(dateStr.substring(dateStr.indexOf(" "), dateStr.lastIndexOf(" ")).trim());
            int year = Integer.parseInt(dateStr.substring(dateStr.lastIndexOf(" ")).trim());
            gcal.set(year, month, day);
            return true;
        }
        System.out.println("Invalid date '" + dateStr + "'");

        return false;
    }

    public boolean addHours(int pHours) {
        gcal.add(Calendar.HOUR, pHours);
        return true;
    }
    public boolean addDays(int pDays) {
        gcal.add(Calendar.DAY_OF_YEAR, pDays);
        return true;
    }
     public boolean addMonths(int pMonths) {
        gcal.add(Calendar.MONTH, pMonths);
        return true;
    }

    public int getJulian() {
        return gcal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Pads to three digits: day 65 gives '00065', whose last three characters are '065'.
     */
    public String getJulian3d() {
        String lsJulian = "000"+getJulian();
        return lsJulian.substring(lsJulian.length()-3);
    }

     /**
      * Example: 6 Mar 2003 gives 13*10^8 + 65*10^5 = 1306500000. It is a long, as from 2012
      * (22*10^8) it no longer fits an int.
      */
     public long getTodayTradeNum() {
         // years counted from 1990
        return (gcal.get(Calendar.YEAR)-1990)*100000000L + getJulian()*100000;
    }

    public String getLongDateTime () {
        return gcal.getTime().toString();
    }
    public static int YEAR = Calendar.YEAR;
    public static int MONTH = Calendar.MONTH;
    public static int DATE = Calendar.DATE;
    public static int DAY_OF_MONTH = Calendar.DAY_OF_MONTH;
    public static int HOUR = Calendar.HOUR;
    public static int MINUTE = Calendar.MINUTE;
    public static int SECOND = Calendar.SECOND;
    public static int MILLISECOND = Calendar.MILLISECOND;
    public static int HOUR_OF_DAY = Calendar.HOUR_OF_DAY;

    public String toString(String format) {
        // The GMT+8 fields are printed and then parsed in the JVM default zone, then formatted in
        // that same zone, so the output shows the GMT+8 wall-clock time. Month gets +1 because
        // Calendar months start at 0 while 'MM' starts at 1. Example: 6 Mar 2003 14:05 with
        // 'yyyyMMdd HH:mm' gives '20030306 14:05'.
        Date tempDate = new SimpleDateFormat("yyyy MM dd HH mm ss SSS").parse(""
        		  +gcal.get(YEAR)+" "
        		  +(1+gcal.get(MONTH))+" "
        		  +gcal.get(DATE)+" "
        		  +gcal.get(HOUR_OF_DAY)+" "
        		  +gcal.get(MINUTE)+" "
        		  +gcal.get(SECOND)+" "
        		  +gcal.get(MILLISECOND), new ParsePosition(0));
        			  
        return new SimpleDateFormat(format).format(tempDate);
    }

    
    
    /**
     * With an argument such as 'Mar 6 2003', the date is set first. Trade numbers for that day and
     * for 5 and 200 days earlier are then printed, and a fixed trade number is decoded.
     */
    public static void main (String ar[]) {
        CalendarWrapper cww1 = new CalendarWrapper();
        if ( ar.length >0)
            cww1.setDate(ar[0]);

        System.out.println("Today trade num : " + cww1.getTodayTradeNum());
        System.out.println("Today trade num : " + cww1.getLongDateTime ());

        CalendarWrapper cww2 = new CalendarWrapper(cww1,-5);
        System.out.println("5 days back trade num : " + cww2.getTodayTradeNum());

        CalendarWrapper cww2_1 = new CalendarWrapper(cww1,-200);
        System.out.println("200 days back trade num : " + cww2_1.getTodayTradeNum());

        cww2 = new CalendarWrapper(1306503461);
        System.out.println("Trade num 1306503461 shud have fed on day : " + cww2.getLongDateTime ());

    }

}
