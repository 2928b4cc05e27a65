package jp.selrerex.common.data.schedule;

/**
 * Public entry of ScheduleService.
 */
public interface ScheduleApi extends ScheduleService {
	
	/**
	 * Action name that RabbitRequest passes to the service implementation.
	 */
	public static final String ACTION_FILE = "Rabbit.do";
}
