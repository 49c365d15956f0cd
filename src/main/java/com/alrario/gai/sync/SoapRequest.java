package com.alrario.gai.sync;

/**
 * @description 定义访问Web Service的请求参数类
 */
public final class SoapRequest {
	/** 用于访问服务端的请求对象 */
	public org.ksoap2.serialization.SoapObject soapObject = null;

	/** 命名空间地址 */
	public String namespace = "http://worktime-sync.example/";

	/** 具体的访问方法. */
	public String methodName="";

	/** SoapAction. */
	public String soapAction = "";

	/** 超时时间 */
	public int timeout = 30000;
	
	/** 唯一标识 */
	public String uid;
}
