package com.gi.adslibrary.mediation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the mediation events. The custom event's server parameter is a JSON object such as
 * {"publisherid":"1100","adspaceid":"1300"}.
 */
public abstract class BasicMediationEvent {

	public abstract boolean cleanAds();

	public abstract String getPublisher();

	/**
	 * Reads the server parameter into a map, every value as a string. Null when the data is null,
	 * empty or not a JSON object.
	 */
	protected Map<String, String> checkParameters(String data) {
		if (data == null || data.isEmpty()) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);
			Map<String, String> parameters = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				parameters.put(key, json.getString(key));
			}
			return parameters;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 0 when the key is missing or its value is not a number.
	 */
	protected int getParameterInt(Map<String, String> parameters, String key) {
		try {
			return Integer.parseInt(parameters.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected String getParameterString(Map<String, String> parameters, String key) {
		return parameters.get(key);
	}
}
