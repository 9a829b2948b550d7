/*
 * Checks Address, DateHandler and StatusClient on small fixed inputs. The status test runs a JDK
 * HttpServer in the same JVM; its handler records the posted form in the posted field and answers
 * true only for the right password. Stopping that server at the end also shows that reportStatus
 * gives false when nothing answers.
 */
package elverix.basic;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class BasicTest {

	/**
	 * Written on the server's handler thread and read by the test after reportStatus returns.
	 */
	String posted = null;

	@Test
	public void getAddressStringSkipsEmptyOptionalLines(){
		// The two empty optional lines are left out, so no double spaces appear.
		Address address = new Address("1 Main St", "", "Apt 2", "", "Springfield", "IL", "62701");
		assertEquals("1 Main St Apt 2", address.getAddressString());
	}

	@Test
	public void getTimeTextWritesTheTimeInTheGivenZone(){
		// Epoch zero is 00:00 UTC, which is 09:00 in Tokyo at UTC+9.
		assertEquals("1970-01-01 09:00:00 Asia/Tokyo", new DateHandler().getTimeText(0, "Asia/Tokyo"));
	}

	@Test
	public void parseTextToCalendarReadsTheExactTimeOrGivesNull(){
		DateHandler dateHandler = new DateHandler();
		// Tokyo 2020-01-02 03:04:05 is 2020-01-01 18:04:05 UTC, that is 1577836800 s plus 65045 s,
		// times 1000.
		assertEquals(1577901845000L, dateHandler.parseTextToCalendar("2020-01-02 03:04:05", "Asia/Tokyo", "AAAA-MM-DD HH:MM:SS").getTimeInMillis());
		assertNull(dateHandler.parseTextToCalendar("2020-01-02 03:04:05", "UTC", "DD/MM/AAAA"));
		assertNull(dateHandler.parseTextToCalendar("2020-01-02", "UTC", "AAAA-MM-DD HH:MM:SS"));
		assertNull(dateHandler.parseTextToCalendar("2020-xx-02 03:04:05", "UTC", "AAAA-MM-DD HH:MM:SS"));
	}

	@Test
	public void reportStatusPostsTheFormAndReadsTheResult() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			posted = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
			byte[] answer = ("{\"result\":" + posted.contains("password=right&") + "}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/status";
		StatusClient client = new StatusClient();
		try{
			assertTrue(client.reportStatus(url, 7, "right", "OK", "disk & fan", 5));
			// The body is form-encoded in a fixed field order, with "disk & fan" becoming
			// disk+%26+fan.
			assertEquals("id=7&password=right&status=OK&status_details=disk+%26+fan&time=5", posted);
			assertFalse(client.reportStatus(url, 7, "wrong", "OK", "disk & fan", 5));
		}finally{
			server.stop(0);
		}
		assertFalse(client.reportStatus(url, 7, "right", "OK", "disk & fan", 5));
	}
}
