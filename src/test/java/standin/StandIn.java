package standin;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: starts a stand-in server that this JVM's HTTP goes through, and waits for requests. */
public final class StandIn {
	private StandIn() {
	}

	public static StandInServer start() throws Exception {
		StandInServer server = new StandInServer(0);
		server.useAsProxy();
		return server;
	}

	/** Waits up to 10 s (idling the main looper) for count requests that contain part; returns them. */
	public static List<String> await(StandInServer server, String part, int count) throws Exception {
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
		return null;
	}
}
