/*
 * Static entry points for sharing and feedback requests. Each method builds the form parameters
 * for one request and starts a dedicated thread that sends it, so none of them blocks the caller.
 * Results come back through the handler that is passed to that thread.
 */
package com.ellavel.data;

import android.os.Handler;
import android.os.Message;

import com.utils.FinalVariable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用于微博信息的发送   以及  意见建议   以及获取用户微博资料等信息。
 */
public class WeiboPusher {
    
    public static String pushUrl = "http://push.example/wb/sug2weibo_v2.php";
    
    public static void shortenUrl(String aid, Handler h) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("aid", aid));
        // aid is the only parameter; ShortUrlThread answers with message 10014 or 10002.
        new ShortUrlThread(params, h).start();
    }
    
    public static void fetchUserInfo(String snsType, String wbid, Handler h) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("action", "userinfo"));
        params.add(new BasicNameValuePair("sname", snsType));
        // pid comes from FinalVariable, not from the caller.
        params.add(new BasicNameValuePair("pid", FinalVariable.pid));
        params.add(new BasicNameValuePair("wbid", wbid));
        new FetchWeiboUserTask(params, snsType, h).start();
    }
    
    
    public static void sendSuggestion(String snsType, String sug, String version, Handler h) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("sname", snsType));
        // sug is sent under sug_type, alongside a fixed cid.
        params.add(new BasicNameValuePair("cid", "3"));
        params.add(new BasicNameValuePair("sug_type", sug));
        params.add(new BasicNameValuePair("version", version));
        new PostRequestTask(params).start();
    }
    
    public static void shareComment(String snsType, String txt, String pic, String picOnly, Handler h) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("sname", snsType));
        params.add(new BasicNameValuePair("action", "share"));
        // picurl is left out when pic is null, empty or the literal text "null", so a null turned
        // into text never reaches the server.
        if (!(pic == null || "".equals(pic) || "null".equals(pic))) {
            params.add(new BasicNameValuePair("picurl", pic));
        }
        params.add(new BasicNameValuePair("comment", txt));
        params.add(new BasicNameValuePair("onlypic", picOnly));
        Message m = new Message();
        new ShareWeiboTask(params, m, snsType, h).start();
    }
    
	public static void shareLink(String snsType, String text, String image, String url, String title, Handler h) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("sname", snsType));
        params.add(new BasicNameValuePair("action", "share"));
        // Same picurl rule as in shareComment.
        if (!(image == null || "".equals(image) || "null".equals(image))) {
            params.add(new BasicNameValuePair("picurl", image));
        }
        params.add(new BasicNameValuePair("comment", text));
        params.add(new BasicNameValuePair("url", url));
        
        // Titles longer than 30 characters keep their first 25 plus "...", so a 40-character title
        // goes out as 28 characters. Titles of 30 or fewer, and null, pass unchanged.
        if(title!=null&&title.length()>30){
        	title = title.substring(0,25)+"...";
        }
        params.add(new BasicNameValuePair("title", title));
        new RefreshShareTask(params, snsType, h).start();
    }
    
    public static void unbindWeibo(String snsType, Handler h) {
        new UnbindWeiboTask(snsType, h).start();
    }
}
