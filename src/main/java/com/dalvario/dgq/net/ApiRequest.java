/*
 * Holds one API call's settings: the target URL, the HTTP method, the body and header maps, the
 * key sent with the call, and the JSON field names used to read a response's status, message and
 * data. It is a plain mutable holder whose setters RequestFactory fills in. The sent flag can only
 * move from false to true, through markSent.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.base.UrlConfig;

import java.util.List;
import java.util.Map;

public final class ApiRequest {

    /**
     * Starts as UrlConfig.mainUrl; RequestFactory replaces it with UrlConfig.apiUrl.
     */
    private String url = UrlConfig.mainUrl;
    private boolean sent = false;
    private String tag = "";
    private List<Map<String, Object>> records = null;
    private Map<String, Object> body = null;
    private Map<String, Object> header = null;
    private String errorMsg = null;
    private boolean flag = false;
    /**
     * RequestFactory folds this value into each request's sign and also sends it as reqKey.
     */
    private String secret = "YOUR_REQUEST_KEY";
    private String prefix = "";
	/**
	 * Response field names default to status, msg and data, and RequestFactory sets the same
	 * values again.
	 */
	private String statusKey = "status";
	private String msgKey = "msg";
	private String dataKey = "data";
	private String encryptedData;
	private String method = "post";

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isSent() {
		return sent;
	}
	public void markSent() {
		this.sent = true;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public List<Map<String, Object>> getRecords() {
		return records;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public boolean isFlag() {
		return flag;
	}
	public void clearFlag() {
		flag = false;
	}
	public String getSecret() {
		return secret;
	}
	public Map<String, Object> getBody() {
		return body;
	}
	public void setBody(Map<String, Object> body) {
		this.body = body;
	}
	public Map<String, Object> getHeader() {
		return header;
	}
	public void setHeader(Map<String, Object> header) {
		this.header = header;
	}
	public String getEncryptedData() {
		return encryptedData;
	}
	public void setEncryptedData(String encryptedData) {
		this.encryptedData = encryptedData;
	}
	public String getStatusKey() {
		return statusKey;
	}
	public void setStatusKey(String statusKey) {
		this.statusKey = statusKey;
	}
	public String getMsgKey() {
		return msgKey;
	}
	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}
	public String getDataKey() {
		return dataKey;
	}
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
}
