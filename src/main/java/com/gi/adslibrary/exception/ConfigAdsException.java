package com.gi.adslibrary.exception;

/**
 * Thrown when a provider's configuration or its call order does not allow an ad to be shown.
 */
public class ConfigAdsException extends Exception {

	private static final long serialVersionUID = 1L;
}
