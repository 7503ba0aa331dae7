/*
 * Stand-in for the Bmob cloud SDK (see Bmob): a query of the objects whose fields equal the
 * given values, of the class that the listener's type names.
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {

	final Map<String, Object> where = new LinkedHashMap<String, Object>();

	public void addWhereEqualTo(String key, Object value) {
		where.put(key, value);
	}

	public void findObjects(Context context, FindListener<T> listener) {
		String error = Bmob.notStarted();
		if (error != null) {
			listener.onError(Bmob.NOT_STARTED, error);
			return;
		}
		Class<T> type = typeOf(listener);
		List<T> found = new ArrayList<T>();
		for (JsonObject row : Bmob.find(Bmob.table(type), where)) {
			row.remove("password");
			found.add(Bmob.gson.fromJson(row, type));
		}
		listener.onSuccess(found);
	}

	/** The T of the FindListener<T> that the listener's class implements. */
	@SuppressWarnings("unchecked")
	private Class<T> typeOf(FindListener<T> listener) {
		for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
			for (Type type : c.getGenericInterfaces()) {
				if (type instanceof ParameterizedType
						&& ((ParameterizedType) type).getRawType() == FindListener.class
						&& ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
					return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
				}
			}
		}
		throw new IllegalArgumentException("the listener names no object class");
	}
}
