/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text in a named time zone.
 * Failures return null instead of throwing.
 */
package elverix.basic;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateHandler {

	/**
	 * Appends the zone id to the formatted time, e.g. 0 with "UTC" gives "1970-01-01 00:00:00
	 * UTC".
	 */
	public String getTimeText ( long time , String timeZoneId ){
		try{
			 SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 f.setTimeZone(TimeZone.getTimeZone(timeZoneId));
			 String timeText = f.format(Long.valueOf(time));
			 timeText = timeText + " " + timeZoneId;
			 return timeText;
		}catch(Exception e){
			return null;
		}
	}
	
	public Calendar parseTextToCalendar(String timeInStringFormat, String timeZoneId, String format){
		try{
			// Only this exact format label is supported; any other label returns null.
			if (format.equals("AAAA-MM-DD HH:MM:SS")){
				// Expects one space between date and time. If a part is missing or not numeric,
				// the catch returns null.
				String []aux = timeInStringFormat.split(" ");
				String []dateAux = aux[0].split("-"); //year, month, day
				String []timeAux = aux[1].split(":");
				Calendar cal = Calendar.getInstance();
				cal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
				// Calendar months are zero-based, so "03" becomes 2. Milliseconds are set to 0.
				cal.set(Integer.parseInt(dateAux[0]), Integer.parseInt(dateAux[1])-1, Integer.parseInt(dateAux[2]), 
						Integer.parseInt(timeAux[0]), Integer.parseInt(timeAux[1]), Integer.parseInt(timeAux[2]));
				cal.set(Calendar.MILLISECOND, 0);
				return cal;				
			}else{
				return null;
			}
		}catch(Exception e){
			return null;
		}
	}

}
