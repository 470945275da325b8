package com.elvitra.json;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * JsonPar's request, answered as a JSONArray, or null when the request or the parse fails.
 */
public class JSONParser {

	public JSONArray makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			return new JSONArray(JsonPar.request(url, method, params));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
