/*
 * Stand-in server, not part of the SDKs: it answers, on this machine, every address that the SDKs
 * call (the maker's stats gateway, the IP look-up page, the profile picture and any other page),
 * reached through the JVM's http.proxyHost/http.proxyPort, and keeps the requests it gets, listed
 * at /requests of its own address.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;

public class StandInServer {
	private final ServerSocket mSocket;
	private final List<String> mRequests = new ArrayList<String>();

	public StandInServer(int port) throws IOException {
		mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!mSocket.isClosed()) {
					try {
						final Socket client = mSocket.accept();
						new Thread(new Runnable() {
							@Override
							public void run() {
								serve(client);
							}
						}).start();
					} catch (IOException e) {
					}
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return mSocket.getLocalPort();
	}

	/** Points every plain-HTTP request of this JVM at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(getPort()));
	}

	/** The requests received so far, in order: the address each asked for. */
	public List<String> getRequests() {
		synchronized (mRequests) {
			return new ArrayList<String>(mRequests);
		}
	}

	public void close() throws IOException {
		mSocket.close();
	}

	private void serve(Socket client) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
			String line = reader.readLine();
			// The target runs from the first space to the last one: a proxied address may hold spaces.
			String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
			while ((line = reader.readLine()) != null && !line.isEmpty()) {
			}
			String type = "application/json";
			byte[] body;
			if (target.startsWith("/")) {
				StringBuilder list = new StringBuilder();
				for (String request : getRequests()) {
					list.append(request).append('\n');
				}
				type = "text/plain; charset=utf-8";
				body = list.toString().getBytes("UTF-8");
			} else {
				synchronized (mRequests) {
					mRequests.add(target);
				}
				if (target.contains("/picture")) {
					type = "image/png";
					body = picture(parameter(target, "width", 50), parameter(target, "height", 50));
				} else {
					body = answer(target, client.getInetAddress().getHostAddress()).getBytes("UTF-8");
				}
			}
			OutputStream out = client.getOutputStream();
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
			out.write(body);
			out.flush();
			client.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String answer(String target, String callerAddress) {
		if (target.contains("/cityjson")) {
			return "var returnCitySN = {\"cip\": \"" + callerAddress + "\"};";
		}
		if (target.contains("/gateway.php?")) {
			String act = target.substring(target.indexOf("act=") + 4).split("&")[0];
			if (act.equals("303")) {
				return "{\"status\":1,\"data\":" + System.currentTimeMillis() / 1000 + "}";
			}
			return "{\"status\":" + (isJsonArray(data(target)) ? 1 : 0) + "}";
		}
		return "{}";
	}

	/** The gateway's data parameter: from "data=" to the "&test=" after it, or to the end. */
	static String data(String target) {
		int start = target.indexOf("data=");
		if (start == -1) {
			return "";
		}
		int end = target.lastIndexOf("&test=");
		return target.substring(start + 5, end > start ? end : target.length());
	}

	private static boolean isJsonArray(String data) {
		for (String text : new String[] { data, decode(data) }) {
			try {
				new JSONArray(text);
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static int parameter(String target, String name, int defaultValue) {
		for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
			if (pair.startsWith(name + "=")) {
				try {
					return Integer.parseInt(pair.substring(name.length() + 1));
				} catch (NumberFormatException e) {
				}
			}
		}
		return defaultValue;
	}

	private static byte[] picture(int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x3b5998));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server on 127.0.0.1:" + server.getPort()
				+ "; set http.proxyHost=127.0.0.1 and http.proxyPort=" + server.getPort()
				+ " in the client; requests listed at http://127.0.0.1:" + server.getPort() + "/requests");
		Thread.currentThread().join();
	}
}
