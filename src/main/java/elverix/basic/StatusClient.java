/*
 * Reports a status to an HTTP endpoint as a form-encoded POST and checks the reply for a success
 * marker.
 */
package elverix.basic;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class StatusClient {
	
	public boolean reportStatus(String url, int id, String password, String status, String status_details, long timeMillis){
		HttpURLConnection urlcn = null;
		BufferedReader reader = null;
		boolean result = false;
		try{
			
			// Builds for example "id=7&password=…&status=ok&status_details=…&time=…". URL-encoding
			// makes every character ASCII, so the character count used for Content-Length equals
			// the byte count.
			String urlParameters = "id=" + Integer.toString(id);
			urlParameters = urlParameters + "&password=" + URLEncoder.encode(password, "UTF-8");
			urlParameters = urlParameters + "&status=" + URLEncoder.encode(status, "UTF-8");
			urlParameters = urlParameters + "&status_details=" + URLEncoder.encode(status_details, "UTF-8");
			urlParameters = urlParameters + "&time=" + timeMillis;
			
			URL ourl = new URL(url);

		   urlcn = (HttpURLConnection) ourl.openConnection();
		   urlcn.setInstanceFollowRedirects( false );
		   urlcn.setRequestMethod("POST");
		   urlcn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		   urlcn.setRequestProperty("charset", "utf-8");
		   urlcn.setRequestProperty("Content-Length", Integer.toString( urlParameters.length() ));
		   urlcn.setUseCaches(false);
		   urlcn.setDoOutput(true);
		   urlcn.getOutputStream().write(urlParameters.getBytes("UTF-8"));
		   reader = new BufferedReader(new InputStreamReader(urlcn.getInputStream()));
		   String line;
		   // Reads at most 20 reply lines. The result becomes true if any of them contains
		   // result":true.
		   int max_lines = 20;
		   while ((line = reader.readLine()) != null && max_lines>0){
			   if (line.contains("result\":true")) result = true;
			   max_lines--;
		   }
		   try {
				reader.close();
				reader = null;
			} catch (Exception e) {
			}
	   
		}catch(Exception e){
			
		}finally{
			try{
				// Disconnects in every case. Its exception is ignored when the connection was
				// never opened.
				urlcn.disconnect();
				urlcn = null;
			}catch(Exception e){}
		}
		return result;
	}
}
