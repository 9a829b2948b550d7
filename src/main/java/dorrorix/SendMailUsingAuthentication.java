package dorrorix;

import java.util.Properties;
import java.util.Vector;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * One instance keeps a single SMTP connection open across posts; closeSession ends it, and the
 * next post opens a new one.
 */
public class SendMailUsingAuthentication {

	private String SMTP_HOST_NAME = "";
	private String SMTP_LOCALHOST = "";
	private String SMTP_PORT = "";
	private String SMTP_AUTH_USER = "";
	private String SMTP_AUTH_PWD  = "";

	private javax.mail.Session session = null;
	Transport transport = null;
	
	/**
	 * fromAddress is taken as its callers pass it; postMail names the sender of each message.
	 */
	public SendMailUsingAuthentication(String host, String localhost, String port, String user, String password, String fromAddress){
		this.SMTP_HOST_NAME = host;
		this.SMTP_LOCALHOST = localhost;
		this.SMTP_PORT = port;
		this.SMTP_AUTH_USER = user;
		this.SMTP_AUTH_PWD = password;
	}
	
	/**
	 * Starts a java mail session on the host and port given to the constructor, saving the
	 * Transport for successive calls. If the transport is already connected it is reused.
	 * @return true when the session is connected, false on any error
	 */
	public boolean startSessionOnMailServer(){
		try{
			try{
				// On the first call transport is still null, so isConnected throws and the empty
				// catch falls through to a fresh connect.
				if (transport.isConnected()){
					return true;
				}
			}catch(Exception e){}
			// Drops the old transport, if any, before it is replaced; a null or closed one only
			// throws into the empty catch.
			try{transport.close();
			}catch( Exception e){}
			
			Properties props = new Properties();
			props.setProperty("mail.transport.protocol", "smtp");	
			props.setProperty("mail.host", SMTP_HOST_NAME);
			// With auth on, connect() asks SMTPAuthenticator for the user and password.
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.port", SMTP_PORT);
			// Sent as the name in the HELO or EHLO greeting.
			props.put("mail.smtp.localhost", SMTP_LOCALHOST);

			Authenticator auth = new SMTPAuthenticator();
			// A session of its own, so the values given to the constructor are the ones used.
			this.session = javax.mail.Session.getInstance(props, auth);
			transport = this.session.getTransport("smtp");
			// Connects to mail.host and mail.smtp.port from props; any failure here returns false.
			transport.connect();
			
			System.out.println ("CONNECTED TRANSPORT OK" + transport.isConnected());
			
			return true;
		}catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * Sends a simple email message, connecting first when needed
	 * @param recipients Each one of them is a String containing an email address
	 * @return true when the message was sent, false otherwise
	 */
	public boolean postMail( Vector recipients, String subject, String message , String from) throws MessagingException {
		try{
			if (!startSessionOnMailServer()){
				return false;
			}
			
			javax.mail.Message msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(from));
			
			// Every element must be a String address; any other element, or a malformed address,
			// ends in false.
			InternetAddress[] addressTo = new InternetAddress[recipients.size()];
			for (int i =0; i< recipients.size() ;i++)
			{ 
				addressTo[i] = new InternetAddress((String)recipients.elementAt(i));
			}
			msg.setRecipients(javax.mail.Message.RecipientType.TO, addressTo);
			
			msg.setSubject(subject);
			msg.setContent(message, "text/plain");
			
			transport.sendMessage(msg, msg.getAllRecipients());
			
			return true;
		}catch(Exception e){
			e.printStackTrace();
			// Closing after a failure makes the next post reconnect instead of reusing a broken
			// connection.
			try{transport.close();
			}catch( Exception e1){}
			return false;
		}
	}
	
	public void closeSession() throws MessagingException {
		// Before the first startSessionOnMailServer, transport is null and this throws
		// NullPointerException.
		transport.close();
	}
	
	/**
	 * SMTPAuthenticator gives the user and password handed to the constructor
	 * when the SMTP server asks for them.
	 */
	private class SMTPAuthenticator extends javax.mail.Authenticator {
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(SMTP_AUTH_USER, SMTP_AUTH_PWD);
		}
	}
}
