/* Stand-in for the Smaato SDK, which only works against its ad network: only what this library uses. */
package com.smaato.soma;

public class UserSettings {

	private String keywordList;
	private boolean coppa;

	public void setKeywordList(String keywordList) {
		this.keywordList = keywordList;
	}

	public void setCOPPA(boolean coppa) {
		this.coppa = coppa;
	}
}
