package dorrorix;

import java.util.Properties;
import java.util.Vector;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Test {

	private static final String SMTP_HOST_NAME = "mail.sender.example";
	private static final String SMTP_AUTH_USER = "sender@sender.example";
	private static final String SMTP_AUTH_PWD  = "YOUR_SMTP_PASSWORD";

	private javax.mail.Session session = null;
	javax.mail.Transport transport = null;
	
	/**
	 * Method that starts a java mail session, saving the Transport in this class
	 * for successive calls. If the transport is already connected it is reused.
	 * @return true when the session is connected, false on any error
	 */
	public boolean startSessionOnMailServer(){
		try{
			try{
				if (transport.isConnected()){
					System.out.println("ESTA CONECTADO Y NO DEBE RECONECTARSE");
					return true;
				}
			}catch(Exception e){}
			// Closing first drops a transport that exists but is no longer connected.
			try{transport.close();
			}catch( Exception e){}
			
			boolean debug = false;

			Properties props = new Properties();
			props.setProperty("mail.transport.protocol", "smtp");	
			props.setProperty("mail.host", SMTP_HOST_NAME);
			props.put("mail.smtp.auth", "true");
			// Port is fixed at 25 here regardless of any other configuration.
			props.put("mail.smtp.port", "25");

			Authenticator auth = new SMTPAuthenticator();
			// getDefaultInstance returns the JVM-wide session once created, so later property or
			// authenticator changes are ignored.
			this.session = javax.mail.Session.getDefaultInstance(props, auth);
			this.session.setDebug(debug);
			transport = this.session.getTransport("smtp");
			
			// Credentials come from SMTPAuthenticator because connect is called without arguments.
			transport.connect();
			
			System.out.println ("CONNECTED TRANSPORT OK" + transport.isConnected());
			
			return true;
		}catch (Exception ex) {
			return false;
		}
	}
	
	
	/**
	 * This method starts a mail session and sends a simple email message
	 * @param recipients Each one of them is a String containing an email address
	 * @param subject String for the subject header
	 * @param message String for the body message
	 * @param from String for the sender email address
	 * @return true when the message was sent, false otherwise
	 * @throws MessagingException declared by the mail API
	 */
	public boolean postMail( Vector recipients, String subject, String message , String from) throws MessagingException {
		
		//Starts session 
		try{
			// Connects or reuses the transport before building the message; a failed connect
			// returns false without throwing.
			if (!startSessionOnMailServer()){
				return false;
			}
			
			javax.mail.Message msg = new MimeMessage(session);
			
			//Set from
			InternetAddress addressFrom = new InternetAddress(from);
			msg.setFrom(addressFrom);
			
			//Set TO addresses
			InternetAddress[] addressTo = new InternetAddress[recipients.size()];
			for (int i =0; i< recipients.size() ;i++)
			{ 
				// Every element must be a String; any other type throws ClassCastException and the
				// send returns false.
				addressTo[i] = new InternetAddress((String)recipients.elementAt(i));
			}
			msg.setRecipients(javax.mail.Message.RecipientType.TO, addressTo);
			
			//Set headers
			msg.setSubject(subject);
			msg.setContent(message, "text/plain");
			System.out.println ("CONNECTED BEFORE" + transport.isConnected());
			
			//Send mail message
			transport.sendMessage(msg, msg.getAllRecipients());
			
			System.out.println ("CONNECTED AFTER" + transport.isConnected());
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			// After any failure the transport is closed so the next call reconnects rather than
			// reusing a broken connection.
			try{transport.close();
			}catch( Exception e1){}
			return false;
		}
	}
	
	/**
	 * SMTPAuthenticator is used to do simple authentication
	 * when the SMTP server requires it.
	 */
	private class SMTPAuthenticator extends javax.mail.Authenticator {
		/**
		 * Supplies the fixed class constants; called by the mail API when the server asks for
		 * authentication.
		 */
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(SMTP_AUTH_USER, SMTP_AUTH_PWD);
		}
	}//end of inner class SMTPAuthenticator
	
	public static void main(String [] args){
		try{
			Test mailSenderObject = new Test();
			
			boolean sessionOK = mailSenderObject.startSessionOnMailServer();
			System.out.println("CONNECTED " + sessionOK);
			Vector recipients = new Vector();
			recipients.addElement("test.recipient@mail.example");
			boolean result = mailSenderObject.postMail( recipients, "TEST", "TEST MESSAGE", "sender@sender.example");
			System.out.println("result " + result);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
