/*
 * Guice-injected schedule service that hands the parser, HTTP client and ScheduleApi's action file
 * name to its base class.
 */
package jp.selrerex.common.data.schedule;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpRequest2;

import org.xmlpull.v1.XmlPullParser;

public class RabbitRequest extends ScheduleServiceImpl {

	@Inject
	public RabbitRequest(XmlPullParser parser, HttpRequest2 http) {
		super(parser, http, ScheduleApi.ACTION_FILE);
	}
}
