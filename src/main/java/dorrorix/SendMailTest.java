/*
 * Sends one fixed test message. main creates the object and calls sendEmail. sendEmail closes any
 * earlier session, connects with the hard-coded SMTP settings, posts to one recipient and closes
 * again.
 */
package dorrorix;

import java.util.Vector;

public class SendMailTest {

	SendMailUsingAuthentication mailSender;
	
	String SMTP_HOST_NAME = "smtp-relay.gmail.com";
	String SMTP_AUTH_USER = "alerts@notifier.example";
	String SMTP_AUTH_PWD  = "";
	String emailFromAddress = "alerts@notifier.example";
	String SMTP_PORT = "587";
	String SMTP_LOCALHOST = "notifier.example";

	//CONNECT TO MAIL SENDING PROVIDER
	public boolean connectToMailSender(){
		try{
			mailSender = new SendMailUsingAuthentication( SMTP_HOST_NAME, SMTP_LOCALHOST, SMTP_PORT, SMTP_AUTH_USER, SMTP_AUTH_PWD, emailFromAddress);
			return mailSender.startSessionOnMailServer();
		}catch(Exception e){
			return false;
		}	
	}
	
	public void sendEmail(){
		try{
			System.out.println("ENTRA A SEND MAIL");
			Vector recipients = new Vector();
			recipients.add("test.recipient@mail.example");
			
			String subject = "test Mail";
			String content = "test Mail Sender";
			// This local copy has the same value as the field and is the one passed to postMail.
			String emailFromAddress = "alerts@notifier.example";
			System.out.println("ANTES DE CERRAR");
			// Closing first means the send always starts from a fresh connection. Any exception
			// here is printed and the method carries on.
			try{mailSender.closeSession();				
			}catch(Exception e){
				e.printStackTrace();
			}
			System.out.println("DESPUES DE CERRAR");
			// The message is posted only when the connection succeeds. postMail's return value is
			// ignored.
			if ( connectToMailSender ()){
				mailSender.postMail( recipients, subject, content, emailFromAddress);
			}
			
			try{mailSender.closeSession();
			}catch(Exception e){}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs after the close above as well, so closeSession may be called twice. Its
			// exceptions are ignored.
			try{mailSender.closeSession();
			}catch(Exception e){}
		}
	}
	
	public static void main(String[] args) {
			
		SendMailTest test = new SendMailTest();
		
		test.sendEmail();
	}
}
