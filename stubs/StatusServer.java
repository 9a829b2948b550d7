// Stand-in for the status server that elverix.basic.StatusClient.reportStatus posts to; for runs
// on this machine only. Run: java stubs/StatusServer.java PORT PASSWORD
// Listens on 127.0.0.1, prints each posted report and answers {"result":true} when its password
// equals PASSWORD, else {"result":false}.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

public class StatusServer {
	public static void main(String[] args) throws Exception {
		String password = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			HashMap<String, String> form = new HashMap<>();
			for (String pair : body.split("&")){
				String []keyValue = pair.split("=", 2);
				form.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
			}
			System.out.println("REPORT id=" + form.get("id") + " status=" + form.get("status")
					+ " status_details=" + form.get("status_details") + " time=" + form.get("time"));
			byte[] answer = ("{\"result\":" + password.equals(form.get("password")) + "}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		System.out.println("STATUS SERVER ON 127.0.0.1:" + args[0]);
	}
}
