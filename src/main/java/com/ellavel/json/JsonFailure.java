/*
 * JSONException subclass carrying only a message, used to report JSON parse errors.
 */
package com.ellavel.json;

import org.json.JSONException;

/**
 * JSON解析错误
 */
public class JsonFailure extends  JSONException{

	public JsonFailure(String msg) {
		super(msg);
	}
}
