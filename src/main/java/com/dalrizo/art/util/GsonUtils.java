package com.dalrizo.art.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils<T> {

	public List<T> list;
	public T t;
	
	/**
	 * A new Gson is created on every call. The fields list and t are not used by these methods.
	 * The type of T is handed in, as it is not known when the code runs.
	 */
	public T fromJsonobjs(String jsonstr, Class<T> type){
	    return new Gson().fromJson(jsonstr,type);
	}
	
	public List<T> fromJsonlist(String jsonstr, Class<T> type){
	    return new Gson().fromJson(jsonstr,TypeToken.getParameterized(List.class, type).getType());
	}

}
