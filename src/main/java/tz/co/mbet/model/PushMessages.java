/*
 * Pairs a ResponseStatus with a list of Bonus notifications; both stay null until their setters
 * run.
 */
package tz.co.mbet.model;

import java.util.ArrayList;

public class PushMessages {
	private ResponseStatus status = null;
	private ArrayList<Bonus> notifications = null;
	
	public ResponseStatus getStatus() {
		return status; 
	}
	
	public void setStatus(ResponseStatus status) {
		this.status = status; 
	}
	
	public ArrayList<Bonus> getNotifications() {
		return notifications;
	}

	public void setNotifications(ArrayList<Bonus> gcms) {
		this.notifications = gcms;
	}
}
