package com.gi.adslibrary.data;

import java.util.Map;

/**
 * One provider's settings: its publisher ID and its parameters, whose values are mostly Strings.
 */
public class PublicityData {

	private String publisherID;
	private Map parameters;

	public PublicityData(String publisherID, Map parameters) {
		this.publisherID = publisherID;
		this.parameters = parameters;
	}

	public String getPublisherID() {
		return publisherID;
	}

	public Map getParameters() {
		return parameters;
	}
}
