package com.dalrizo.art.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils<T> {

	public List<T> list;
	public T t;
	
	/**
	 * A new Gson is created on every call. The fields list and t are not used by these methods.
	 */
	public T fromJsonobjs(String jsonstr){
	    Gson g=new Gson();
	    
	    return g.fromJson(jsonstr,new TypeToken<T>(){}.getType());
	}
	
	public List<T> fromJsonlist(String jsonstr){
	    Gson g=new Gson();
	    return g.fromJson(jsonstr,new TypeToken<List<T>>(){}.getType());
	}

}
