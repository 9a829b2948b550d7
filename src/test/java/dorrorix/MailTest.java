/*
 * Runs SendMailUsingAuthentication, and the programs that use it, against an in-memory GreenMail
 * SMTP server and checks what arrives. Each sending test starts its own server on a fixed port
 * through startServer, and stopServer shuts it down after each test so a later test can bind the
 * same port again. Delivery is checked by reading GreenMail's received messages; the last test
 * checks Email's address splitting with no server at all.
 */
package dorrorix;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailTest {

	GreenMail greenMail;

	private void startServer(int port){
		greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		greenMail.start();
	}

	@After
	public void stopServer(){
		// The no-server test never calls startServer, so greenMail can still be null here.
		if (greenMail != null) greenMail.stop();
	}

	@Test
	public void sendMailTestDeliversThroughPort587() throws Exception {
		startServer(587);
		new SendMailTest().sendEmail();
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("test Mail", received[0].getSubject());
		assertEquals("test.recipient@mail.example", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("alerts@notifier.example", received[0].getFrom()[0].toString());
		// The Received header records the HELO name, which startSessionOnMailServer takes from the
		// mail.smtp.localhost property.
		assertTrue(received[0].getHeader("Received")[0].contains("HELO notifier.example"));
	}

	@Test
	public void testProgramDeliversThroughPort25() throws Exception {
		startServer(25);
		// Test makes the JVM-wide default mail session with its authenticator, which GreenMail's
		// own default session can't share, so the program runs in a JVM of its own, as users run it.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
				"-cp", System.getProperty("java.class.path"), "dorrorix.Test").redirectErrorStream(true).start();
		// With the "\A" delimiter, next() returns everything up to end of stream, so this waits
		// until the program closes its output; stderr is merged in by redirectErrorStream.
		java.util.Scanner output = new java.util.Scanner(program.getInputStream()).useDelimiter("\\A");
		assertTrue(output.next().contains("result true"));
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("TEST", received[0].getSubject());
	}

	@Test
	public void postMailSendsToEveryRecipientThroughTheGivenServer() throws Exception {
		startServer(3025);
		SendMailUsingAuthentication sender = new SendMailUsingAuthentication("127.0.0.1", "notifier.example", "3025", "user", "pwd", "from@notifier.example");
		Vector recipients = new Vector();
		recipients.add("one@mail.example");
		recipients.add("two@mail.example");
		// The two addresses go into one message's TO list, and GreenMail stores a copy for each
		// recipient.
		assertTrue(sender.postMail(recipients, "Subject", "Body", "from@notifier.example"));
		// A closed session reconnects on the next post.
		sender.closeSession();
		// After closeSession the transport is no longer connected, so startSessionOnMailServer
		// builds a new session and connects again.
		assertTrue(sender.postMail(recipients, "Again", "Body", "from@notifier.example"));
		// One message a recipient for each post.
		assertEquals(4, greenMail.getReceivedMessages().length);
	}

	@Test
	public void postMailIsFalseWhenNoServerListens() throws Exception {
		SendMailUsingAuthentication sender = new SendMailUsingAuthentication("127.0.0.1", "notifier.example", "3025", "user", "pwd", "from@notifier.example");
		Vector recipients = new Vector();
		recipients.add("one@mail.example");
		// The transport is still null, so isConnected and close throw and are swallowed; connect
		// then fails because nothing listens on 3025, giving false.
		assertFalse(sender.startSessionOnMailServer());
		assertFalse(sender.postMail(recipients, "Subject", "Body", "from@notifier.example"));
	}

	@Test
	public void setAddressesVectorSplitsTheAddresses(){
		Email email = new Email(1, 7, "ALERT", "a@mail.example,b@mail.example", 0, "QUEUED", 0, 0, "Hi", "Body");
		email.setAddressesVector();
		assertEquals(2, email.addressesVector.size());
		assertEquals("a@mail.example", email.addressesVector.get(0));
		assertEquals("b@mail.example", email.addressesVector.get(1));
	}
}
