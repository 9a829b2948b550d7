/*
 * Holds one queued mail record: who it is for, its type, subject, body, status, attempt count and
 * timestamps. setAddressesVector turns the comma-separated addresses string into addressesVector.
 */
package dorrorix;

import java.util.Vector;

public class Email {
	public int id = 0;
	public int deviceId = 0;
	public String messageType = "";
	public String addresses = "";
	/**
	 * Stays null until setAddressesVector runs.
	 */
	public Vector addressesVector = null;
	public long queueTimeMillis = 0;
	public String currentStatus = "";
	public int attempts = 0;
	public long statusTimeMillis = 0;
	public String subject = "";
	public String content = "";
	
	public Email(int id, int deviceId, String messageType, String addresses, long queueTimeMillis,
			String currentStatus, int attempts, long statusTimeMillis, String subject, String content){
		this.id = id;
		this.deviceId = deviceId;
		this.messageType = messageType;
		this.addresses = addresses;
		this.queueTimeMillis = queueTimeMillis;
		this.currentStatus = currentStatus;
		this.attempts = attempts;
		this.statusTimeMillis = statusTimeMillis;
		this.subject = subject;
		this.content = content;
	}
	
	/**
	 * Splits on commas without trimming, so "a@x, b@y" gives "a@x" and " b@y". Exceptions are
	 * swallowed, which leaves whatever was added so far.
	 */
	public void setAddressesVector(){
		try{
			addressesVector = new Vector();
			String []split = addresses.split(",");
			for (int i=0;i<split.length;i++){
				addressesVector.add(split[i]);
			}
		}catch(Exception e){}
	}
}
