// Stand-in for the ad SDK's AdRequest (an ad service, not rebuilt here): holds what an ad request
// carries, the keywords and the testing flag.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	final List<String> keywords = new ArrayList<String>();
	boolean testing;

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
