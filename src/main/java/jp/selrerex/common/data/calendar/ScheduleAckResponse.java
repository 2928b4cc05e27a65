/*
 * An empty ServerResponse subtype for schedule acknowledgements; it adds only a fixed
 * serialization version.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

public class ScheduleAckResponse extends ServerResponse implements Serializable {
    private static final long serialVersionUID = 282972213869632357L;
}
