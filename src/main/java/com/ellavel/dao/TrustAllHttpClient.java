/*
 * Runs the app's HTTP traffic. httpGet and httpPost add user, platform, device, pid and e values
 * to each request, send it through a fresh client from createHttpClient, and return the body
 * decoded as UTF-8 after rewriting apostrophes. The client sends https through this
 * SSLSocketFactory subclass, whose sockets come from an SSLContext built on the platform's default
 * trust managers rather than the keystore given to the superclass. Any failure reaches the caller
 * as the original exception, rethrown unchecked through sneakyThrow.
 */
package com.ellavel.dao;

import android.os.Build;

import com.ellavel.app.ShareApplication;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.io.IOException;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class TrustAllHttpClient extends SSLSocketFactory {
	/**
	 * This field initializer runs after super(truststore) and before the rest of the constructor.
	 * That order makes sslContext exist, though still uninitialized, when the constructor's init
	 * call runs.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllHttpClient(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// The sockets come from sslContext, so these trust managers, not the truststore passed to
		// super, decide which server certificates are accepted.
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null KeyStore makes the factory use the platform's default trust store.
		tmf.init((KeyStore) null);
		TrustManager[] tms = tmf.getTrustManagers();
		// A null key manager array means no client certificate is offered. A null SecureRandom
		// means the provider's default is used.
		sslContext.init(null, tms, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	/**
	 * Sends a GET and returns the rewritten body.
	 */
	public static String httpGet(String uri) {
		String xml = null;
		try {
			// The query is appended with "?", so uri must not already contain a query string. Only
			// Build.MODEL is URL-encoded; the other values are appended as they are.
			HttpGet get = new HttpGet(uri + "?uid="
					+ PerfHelper.getStringData("p_user_setting")
					+ "&platform=a&mobile="
					+ URLEncoder.encode(Build.MODEL, "utf-8") + "&pid="
					+ FinalVariable.pid + "&e=" + JniUtils.getkey());
			xml = EntityUtils.toString(createHttpClient().execute(get)
					.getEntity(), "utf-8");
			// Every ASCII apostrophe becomes ’, so "it's" is returned as "it’s".
			xml = xml.replaceAll("'", "’");
			// A body that starts with neither '{' nor '[' loses its first character, so "x[1,2]"
			// becomes "[1,2]". An empty body makes substring throw, and that exception is rethrown
			// to the caller.
			if (xml != null && (!xml.startsWith("{") && !xml.startsWith("["))) {
				xml = xml.substring(1, xml.length());
			}
		} catch (Throwable e) {
			// The throw keyword tells the compiler that this path never returns. sneakyThrow
			// itself always throws.
			throw sneakyThrow(e);
		}

		return xml;
	}

	/**
	 * Sends a form POST and returns the body with apostrophes rewritten. The five extra pairs are
	 * added to the caller's list itself, so posting the same list twice sends them twice.
	 */
	public static String httpPost(String uri, List params) {
		String xml = null;
		// The mobile value is added without encoding here, because UrlEncodedFormEntity encodes
		// every pair as UTF-8.
		params.add(new BasicNameValuePair("uid", PerfHelper
				.getStringData("p_user_setting")));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("pid", FinalVariable.pid));
		params.add(new BasicNameValuePair("e", JniUtils.getkey()));
		try {
			HttpClient client = createHttpClient();
			HttpPost post = new HttpPost(uri);
			// Each element is cast to BasicNameValuePair, so a list holding any other pair type
			// fails here when debugEnabled is set.
			if (ShareApplication.debugEnabled) {
				String jsonstr = uri;
				for (Object param : params) {
					BasicNameValuePair pair = (BasicNameValuePair) param;
					jsonstr += "&" + pair.getName() + "=" + pair.getValue();
				}
				System.out.println(jsonstr);
			}
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			xml = EntityUtils.toString(client.execute(post).getEntity(),
					"utf-8");
			xml = xml.replaceAll("'", "’");
			if (xml != null && (!xml.startsWith("{") && !xml.startsWith("["))) {
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
		return xml;
	}

	/**
	 * Builds a new client on every call, each with its own ThreadSafeClientConnManager, so no
	 * connections are shared between requests. If any setup step throws, it falls back to a plain
	 * DefaultHttpClient.
	 */
	public static HttpClient createHttpClient() {
		DefaultHttpClient client = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream creates an empty keystore. It only satisfies the
			// superclass constructor.
			trustStore.load(null, null);

			SSLSocketFactory sf = new TrustAllHttpClient(trustStore);
			sf.setHostnameVerifier(TrustAllHttpClient.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// Both the connect timeout and the read timeout are 15 seconds, that is, 15 * 1000
			// milliseconds.
			HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
			HttpConnectionParams.setSoTimeout(params, 15 * 1000);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);
			// The user agent has the form "NewsClient (Android <model>; OS <release>; <package>)".
			client.getParams().setParameter(
					CoreProtocolPNames.USER_AGENT,
					"NewsClient (Android " + Build.MODEL + "; OS "
							+ Build.VERSION.RELEASE + "; "
							+ ShareApplication.instance.getPackageName() + ")");
		} catch (Exception e) {
			// The fallback client keeps the same timeouts and user agent. It uses
			// DefaultHttpClient's own scheme registry and does not set the HTTP version or content
			// charset.
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
			HttpConnectionParams.setSoTimeout(params, 15 * 1000);

			client = new DefaultHttpClient(params);
			client.getParams().setParameter(
					CoreProtocolPNames.USER_AGENT,
					"NewsClient (Android " + Build.MODEL + "; OS "
							+ Build.VERSION.RELEASE + "; "
							+ ShareApplication.instance.getPackageName() + ")");
		}
		return client;
	}

	// Rethrows any exception, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
