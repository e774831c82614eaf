package com.gi.adslibrary.manager;

/**
 * The mediation events log under this TAG.
 */
public class AdmobMediationAdManager {

	public static final String TAG = AdmobMediationAdManager.class.getSimpleName();
}
