/*
 * Fixed set of IANA time zone ID strings that TimeZoneUtil uses as a filter when building its
 * selectable list; a zone is shown only if its ID is both in this set and returned by
 * TimeZone.getAvailableIDs.
 */
package jp.selrerex.common.util;

import java.util.HashSet;

/**
 * Raw HashSet subclass, package-private and final, holding Strings that are added once in the
 * constructor.
 */
final class WindowsTimeZoneIds extends HashSet {

	/**
	 * Each add puts one ID in the set; the blank lines only group entries, and repeating an ID
	 * would not create a second element. A misspelt ID raises no error but never matches, so that
	 * zone silently drops from the list.
	 */
	WindowsTimeZoneIds() {
		add("Africa/Casablanca");

		add("Europe/London");
		add("Atlantic/Reykjavik");
		add("Etc/UTC");

		add("Europe/Berlin");
		add("Africa/Windhoek");

		add("Europe/Warsaw");
		add("Europe/Paris");
		add("Europe/Budapest");

		add("Africa/Lagos");
		add("Europe/Bucharest");
		add("Asia/Amman");
		add("Europe/Istanbul");
		add("Asia/Jerusalem");
		add("Africa/Cairo");
		add("Europe/Kaliningrad");
		add("Asia/Damascus");
		add("Africa/Tripoli");
		add("Africa/Johannesburg");
		add("Europe/Kiev");
		add("Asia/Beirut");
		add("Asia/Riyadh");
		add("Africa/Nairobi");

		add("Asia/Baghdad");
		add("Europe/Moscow");

		add("Asia/Tehran");

		add("Asia/Dubai");
		add("Asia/Yerevan");
		add("Asia/Tbilisi");
		add("Asia/Baku");
		add("Indian/Mauritius");

		add("Asia/Kabul");
		add("Asia/Tashkent");
		add("Asia/Karachi");
		add("Asia/Yekaterinburg");

		add("Asia/Colombo");
		add("Asia/Kolkata");

		add("Asia/Kathmandu");

		add("Asia/Almaty");
		add("Asia/Dhaka");
		add("Asia/Novosibirsk");

		add("Asia/Rangoon");

		add("Asia/Krasnoyarsk");
		add("Asia/Bangkok");

		add("Asia/Irkutsk");
		add("Asia/Ulaanbaatar");
		add("Asia/Singapore");
		add("Australia/Perth");
		add("Asia/Shanghai");
		add("Asia/Taipei");

		add("Asia/Seoul");
		add("Asia/Yakutsk");
		add("Asia/Tokyo");

		add("Australia/Adelaide");
		add("Australia/Darwin");

		add("Asia/Vladivostok");
		add("Australia/Sydney");
		add("Pacific/Port_Moresby");
		add("Australia/Brisbane");

		add("Australia/Hobart");
		add("Asia/Magadan");
		add("Pacific/Guadalcanal");
		add("Pacific/Auckland");
		add("Pacific/Fiji");
		add("Etc/GMT-12");

		add("Pacific/Apia");
		add("Pacific/Tongatapu");

		add("Atlantic/Azores");
		add("Atlantic/Cape_Verde");
		add("Etc/GMT+2");

		add("America/Cayenne");
		add("America/Godthab");

		add("America/Bahia");
		add("America/Argentina/Buenos_Aires");
		add("America/Sao_Paulo");
		add("America/Montevideo");


		add("America/St_Johns");
		add("America/Asuncion");
		add("America/Cuiaba");
		add("America/Santiago");
		add("America/La_Paz");
		add("America/Halifax");
		add("America/Caracas");
		add("America/Indiana/Indianapolis");
		add("America/Bogota");

		add("America/New_York");
		add("America/Mexico_City");

		add("America/Regina");
		add("America/Guatemala");
		add("America/Chicago");
		add("America/Phoenix");
		add("America/Chihuahua");

		add("America/Denver");
		add("America/Santa_Isabel");
		add("America/Los_Angeles");
		add("America/Anchorage");
		add("Pacific/Honolulu");
		// Etc/GMT IDs follow the POSIX sign convention, so Etc/GMT+11 is eleven hours behind UTC
		// and getUTC shows it as UTC-11:00, while Etc/GMT-12 above is twelve hours ahead.
		add("Etc/GMT+11");
		add("Etc/GMT+12");
	}

}
