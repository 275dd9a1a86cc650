/*
 * Holds one stored local notification as public, mutable fields with plain getters and setters,
 * and prints them in toString under ln_-prefixed labels.
 */
package app.alarm.storage.local;

public class LocalNotificationRecord {

	public long notificationId;
	public int count;
	public int removeFlag;
	public int type;
	public String extra;
	public long triggerTime;
	public long addTime;

	/**
	 * Starts every numeric field at zero and extra at an empty string rather than null, so
	 * getExtra returns non-null until setExtra is given null.
	 */
	public LocalNotificationRecord() {
		notificationId = 0;
		count = 0;
		removeFlag = 0;
		type = 0;
		extra = "";
		triggerTime = 0;
		addTime = 0;
	}

	@Override
	public String toString() {
		// The labels follow ln_ column-style names, not the field names, so notificationId appears
		// as ln_id and removeFlag as ln_remove.
		return "LocalNotificationDBData [ln_id=" + notificationId 
				+ ", ln_count=" + count
				+ ", ln_remove=" + removeFlag
				+ ", ln_type=" + type
				+ ", ln_extra=" + extra
				+ ", ln_trigger_time=" + triggerTime
				+ ", ln_add_time=" + addTime
				+ "]";
	}

	public int getCount(){
		return count;
	}

	public void setCount(int c){
		count=c;
	}

	public String getExtra(){
		return extra;
	}

	public void setExtra(String str){
		extra=str;
	}

	public int getRemoveFlag(){
		return removeFlag;
	}

	public void setRemoveFlag(int flag) {
		this.removeFlag = flag;
	}

	public long getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(long triggerTime) {
		this.triggerTime = triggerTime;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
