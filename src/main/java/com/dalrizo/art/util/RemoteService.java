/*
 * Builds network requests and hands them to a shared thread pool, through one lazily created
 * instance. Callers get the instance from getInstance and then call invoke, which returns at once;
 * the result reaches the given callback later.
 */
package com.dalrizo.art.util;

import android.text.TextUtils;

import com.infrastructure.activity.BaseActivity;
import com.infrastructure.net.DefaultThreadPool;
import com.infrastructure.net.HttpRequest;
import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
import com.infrastructure.net.URLData;

import java.util.List;

public class RemoteService {
	/** 单例实例 */
	private static RemoteService service = null;

	/**
	 * 私有化默认构造函数
	 */
	private RemoteService() {

	}

	/**
	 * 单件实例
	 * 
	 * @return
	 */
	public static synchronized RemoteService getInstance() {
		// The method is synchronized, so two threads calling it at once cannot each create an
		// instance.
		if (service == null) {
			service = new RemoteService();
		}
		return service;
	}

	/**
	 * 网络接口调用
	 */
	public void invoke(String netType,String accessToken, BaseActivity activity, String apiKey,
			List<RequestParameter> requestParameters, RequestCallback callBack) {

		URLData urlData = new URLData();
		urlData.setKey(apiKey);
		urlData.setNetType(netType);
		
		// A null or empty token leaves the URLData token unset rather than setting it empty.
		if(!TextUtils.isEmpty(accessToken)){
			urlData.setAccessToken(accessToken);
		}

		HttpRequest request = activity.getRequestManager().createRequest(
				urlData, requestParameters, callBack);

		/* 线程池执行请求 */
		DefaultThreadPool.getInstance().execute(request);

	}
}
