package jp.selrerex.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

import jp.selrerex.android.ui.view.NameValueItem;

public class TimeZoneUtil extends TimeZoneUtils
{
	private static final HashSet TIMEZONEID_WINDOWS = new WindowsTimeZoneIds();
	
    public static String getDefaultTimeZone()
    {
        return getTimezoneId(TimeZone.getDefault());
    }

    public static String getID(String s)
    {
        String s1 = null;
        // A null argument throws NullPointerException here. Input that does not match gives null
        // rather than an exception.
        Matcher matcher = PATTERN.matcher(s.trim());
        if(matcher.matches() && matcher.groupCount() == 2)
            s1 = matcher.group(2);
        return s1;
    }

    public static String getTimeZone(TimeZone timezone)
    {
        return getTimezoneId(timezone);
    }

    public static TimeZone getTimeZone(String s)
    {
        TimeZone timezone = null;
        if(s != null && !s.trim().equals(""))
        {
            Matcher matcher = PATTERN.matcher(s.trim());
            if(matcher.matches() && matcher.groupCount() == 2)
            {
                String s1 = matcher.group(1);
                String s2 = matcher.group(2);
                // TimeZone.getTimeZone falls back to GMT for an ID it does not know. That is why
                // the ID is compared next.
                timezone = TimeZone.getTimeZone(s2);
                if(!timezone.getID().equals(s2))
                {
                    // For an unknown ID, the fallback zone is renamed and given the offset parsed
                    // from group 1. Daylight saving is not restored.
                    timezone.setID(s2);
                    timezone.setRawOffset(parseUtc(s1));
                }
            }
        }
        return timezone;
    }

    public static ArrayList getTimeZoneList(String s)
    {
    	Locale locale = Locale.getDefault();
        String as[] = TimeZone.getAvailableIDs();
        ArrayList arraylist = new ArrayList(as.length);
        for(int i = 0; i < as.length; i++)
        {
            TimeZone timezone = TimeZone.getTimeZone(as[i]);
            // Only zones whose exact getID() is in the Windows set are listed.
            if(TIMEZONEID_WINDOWS.contains(timezone.getID()))
            {
                // Label example: display name followed by " (UTC+09:00 Asia/Tokyo)". The caller's
                // s must equal this whole localized label to be preselected.
                String s1 = timezone.getDisplayName(locale) + " (" + getUTC(timezone) + timezone.getID() + ")";
                boolean flag = s1.equals(s);
                arraylist.add(new NameValueItem(s1, getTimeZone(timezone), flag));
            }
        }

        // The list is sorted before the fallback below, so the default choice is the first item in
        // comparator order.
        Collections.sort(arraylist, new TimeZoneComparator());
        boolean flag1 = false;
        NameValueItem namevalueitem;
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            namevalueitem = (NameValueItem)iterator.next();
            if(namevalueitem.isChecked())
            {
                flag1 = true;
                break;
            }
        }

        // 選択中の項目が無ければ先頭を選択する
        if(!flag1)
        {
            // This throws IndexOutOfBoundsException if no available ID was in the Windows set.
            namevalueitem = (NameValueItem)arraylist.get(0);
            namevalueitem.setChecked(true);
            arraylist.set(0, namevalueitem);
        }
        return arraylist;
    }

    public static String getUTC(String s)
    {
        String s1 = null;
        Matcher matcher = PATTERN.matcher(s.trim());
        if(matcher.matches() && matcher.groupCount() == 2)
            s1 = "UTC" + matcher.group(1);
        return s1;
    }

    public static String getUTC(TimeZone timezone)
    {
        String s = null;
        if(timezone == null)
        {
            s = null;
        } else
        {
            // Uses the raw offset, so daylight saving is ignored. For example, -12600000 ms gives
            // "UTC-03:30 ". The trailing space separates it from the ID in labels.
            int i = timezone.getRawOffset();
            s = "UTC" + (i < 0 ? "-" : "+");
            s = s + String.format("%02d", new Object[] {
                Integer.valueOf(Math.abs(i) / 1000 / 3600)
            }) + ":" + String.format("%02d", new Object[] {
                Integer.valueOf(Math.abs(i) / 1000 % 3600 / 60)
            }) + " ";
        }
        return s;
    }
}
