/*
 * Builds server base URLs at runtime from the port stored through SPHelper, and caches each result
 * in a public static field.
 */
package build.social.com.social.cons;

import android.content.Context;

import build.social.com.social.helper.SPHelper;

public class ConsBaseURL {

	public static String BASEURL = "";
	public static String BASEURL1 = "";

	//本地获取API路径
	public static String getUrlAPI(Context context) {
		String port1 = SPHelper.getBaseMsg(context, "port","");
		System.out.println("获取端口："+ port1);
		// Each call overwrites BASEURL, so the field holds the result of the latest call.
		BASEURL = "http://203.0.113.10:" + port1 + "/API/";
		return BASEURL;
	}

	//本地获取路径
	public static String getUrl(Context context) {
		String port1 = SPHelper.getBaseMsg(context, "port","");
		System.out.println("获取端口："+ port1);
		BASEURL1 = "http://203.0.113.10:" + port1 + "/";
		return BASEURL1;
	}



}
