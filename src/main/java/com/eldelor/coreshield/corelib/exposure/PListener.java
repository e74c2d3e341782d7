package com.eldelor.coreshield.corelib.exposure;

import org.json.JSONObject;

/**
 * Receives the result that a PBase job makes once it has performed.
 */
public interface PListener {
	void OnResult(JSONObject jObj);
}
