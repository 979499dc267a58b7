/*
 * Plain holder for one log entry's id, type, content and time, filled and read through setters and
 * getters; the time is kept as text.
 */
package com.evnemex.util.model;

/**
 * One row of the LogEvent table.
 */
public class LogEvent
{
	int log_id;
	String log_type;
	String log_content;
	String log_time;

	public void setlog_id(int intId) { log_id = intId; }
	public String getlog_type() { return log_type; }
	public void setlog_type(String strType) { log_type = strType; }
	public String getlog_content() { return log_content; }
	public void setlog_content(String strContent) { log_content = strContent; }
	public String getlog_time() { return log_time; }
	public void setlog_time(String strTime) { log_time = strTime; }
}
