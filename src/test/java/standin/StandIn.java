package standin;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/** Test rule: a stand-in server that this JVM's HTTP goes through while a test runs; waits for requests. */
public final class StandIn extends ExternalResource {
	private StandInServer server;

	@Override
	protected void before() throws IOException {
		// Port 0 lets the system pick a free port.
		server = new StandInServer(0);
		server.useAsProxy();
	}

	@Override
	protected void after() {
		try {
			server.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<String> getRequests() {
		return server.getRequests();
	}

	/** Waits up to 10 s (idling the main looper) for count requests that contain part; returns them. */
	public List<String> await(String part, int count) throws Exception {
		// 200 rounds of 50 ms give the 10 s; idling the main looper runs posted work that sends
		// requests.
		for (int i = 0; i < 200; i++) {
			List<String> found = new ArrayList<String>();
			for (String request : server.getRequests()) {
				if (request.contains(part)) {
					found.add(request);
				}
			}
			if (found.size() >= count) {
				return found;
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		fail("no request with " + part + " in " + server.getRequests());
		// fail throws, so this return is never reached.
		return null;
	}

	/** The first object of a gateway request's data=[...], URL-decoded as a server reads it. */
	public static JSONObject data(String request) throws Exception {
		// Takes the text between data= and the last &test=, e.g.
		// data=%5B%7B%22a%22%3A1%7D%5D&test=0 gives {"a":1}.
		String data = request.substring(request.indexOf("data=") + 5, request.lastIndexOf("&test="));
		return new JSONArray(URLDecoder.decode(data, "UTF-8")).getJSONObject(0);
	}
}
