/*
 * Reads the whole response body into memory before parsing, decoding it as UTF-8; the connection
 * is disconnected even when reading or parsing throws.
 */
package apps.sachin.cricket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a URL over HTTP and parses the body as a JSON object. Callers run it off the UI thread
 * and treat any exception as a failed fetch.
 */
public class JsonParser {

	public JSONObject getJSONFromUrl(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			// A body that isn't a JSON object makes JSONObject throw, which the caller sees as a
			// failure.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
