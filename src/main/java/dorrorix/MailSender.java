/*
 * Holds private SMTP host, port, login and sender-address settings, all empty, plus a mail sender
 * reference.
 */
package dorrorix;

public class MailSender {

	SendMailUsingAuthentication mailSender;
	
	private String SMTP_HOST_NAME = "";
	private String SMTP_PORT = "";
	private String SMTP_AUTH_USER = "";
	private String SMTP_AUTH_PWD  = "";
	private String emailFromAddress = "";

}
