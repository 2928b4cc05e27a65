/*
 * Builds and parses time zone labels for a selection list. Strings matched by the inherited
 * PATTERN carry offset text in group 1 and a zone ID in group 2, which getID, getUTC(String) and
 * getTimeZone(String) read. getTimeZoneList filters the platform's IDs through WindowsTimeZoneIds,
 * labels each with getUTC(TimeZone), sorts them and leaves exactly one entry checked.
 */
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

    /**
     * timezoneId must be non-null because it is trimmed before matching; a string the pattern does
     * not match returns null.
     */
    public static String getID(String timezoneId)
    {
        String id = null;
        Matcher matcher = PATTERN.matcher(timezoneId.trim());
        if(matcher.matches() && matcher.groupCount() == 2)
            id = matcher.group(2);
        return id;
    }

    public static String getTimeZone(TimeZone timezone)
    {
        return getTimezoneId(timezone);
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an ID the platform does not know, so a differing
     * returned ID means the zone is rebuilt with the requested ID and a raw offset from parseUtc
     * on group 1. Null, blank or unmatched input returns null.
     */
    public static TimeZone getTimeZone(String timezoneId)
    {
        TimeZone timezone = null;
        if(timezoneId != null && !timezoneId.trim().equals(""))
        {
            Matcher matcher = PATTERN.matcher(timezoneId.trim());
            if(matcher.matches() && matcher.groupCount() == 2)
            {
                String utc = matcher.group(1);
                String id = matcher.group(2);
                timezone = TimeZone.getTimeZone(id);
                if(!timezone.getID().equals(id))
                {
                    timezone.setID(id);
                    timezone.setRawOffset(parseUtc(utc));
                }
            }
        }
        return timezone;
    }

    public static ArrayList getTimeZoneList(String selected)
    {
    	Locale locale = Locale.getDefault();
        String ids[] = TimeZone.getAvailableIDs();
        ArrayList items = new ArrayList(ids.length);
        for(int i = 0; i < ids.length; i++)
        {
            TimeZone timezone = TimeZone.getTimeZone(ids[i]);
            // Only IDs in the WindowsTimeZoneIds set become items; since labels include the ID, at
            // most one can equal selected.
            if(TIMEZONEID_WINDOWS.contains(timezone.getID()))
            {
                // Label example: display name followed by " (UTC+09:00 Asia/Tokyo)". The caller's
                // selected must equal this whole localized label to be preselected.
                String label = timezone.getDisplayName(locale) + " (" + getUTC(timezone) + timezone.getID() + ")";
                boolean checked = label.equals(selected);
                items.add(new NameValueItem(label, getTimeZone(timezone), checked));
            }
        }

        Collections.sort(items, new TimeZoneComparator());
        boolean hasChecked = false;
        NameValueItem item;
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            item = (NameValueItem)iterator.next();
            if(item.isChecked())
            {
                hasChecked = true;
                break;
            }
        }

        // 選択中の項目が無ければ先頭を選択する
        if(!hasChecked)
        {
            // Reads index 0 unconditionally, so at least one available ID must be in the set, or
            // get throws IndexOutOfBoundsException.
            item = (NameValueItem)items.get(0);
            item.setChecked(true);
            items.set(0, item);
        }
        return items;
    }

    public static String getUTC(String timezoneId)
    {
        String utc = null;
        Matcher matcher = PATTERN.matcher(timezoneId.trim());
        if(matcher.matches() && matcher.groupCount() == 2)
            utc = "UTC" + matcher.group(1);
        return utc;
    }

    public static String getUTC(TimeZone timezone)
    {
        String utc = null;
        if(timezone == null)
        {
            utc = null;
        } else
        {
            // Raw offset in milliseconds, excluding daylight saving. Example: 32400000 gives 32400
            // seconds, 9 hours and 0 minutes, so "UTC+09:00 "; -12600000 gives "UTC-03:30 ". Zero
            // takes the plus sign, and the trailing space separates the ID in list labels.
            int offset = timezone.getRawOffset();
            utc = "UTC" + (offset < 0 ? "-" : "+");
            utc = utc + String.format("%02d", new Object[] {
                Integer.valueOf(Math.abs(offset) / 1000 / 3600)
            }) + ":" + String.format("%02d", new Object[] {
                Integer.valueOf(Math.abs(offset) / 1000 % 3600 / 60)
            }) + " ";
        }
        return utc;
    }
}
