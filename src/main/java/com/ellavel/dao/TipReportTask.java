/*
 * Runnable that posts the given form fields once and ignores the reply, printing any exception so
 * the calling thread never sees it.
 */
package com.ellavel.dao;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class TipReportTask implements Runnable {
	private final List<BasicNameValuePair> params;

	TipReportTask(List<BasicNameValuePair> params) {
		this.params = params;
	}

	public void run() {
		try {
			TrustAllHttpClient.httpPost("dbms.appvendor.example/api/dbms2.php",
					this.params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
