/*
 * Stand-in for the Bmob cloud SDK (see cn.bmob.v3.Bmob): the answer of a query, the objects of
 * the type this listener names.
 */
package cn.bmob.v3.listener;

import java.util.List;

public interface FindListener<T> {

	void onSuccess(List<T> list);

	void onError(int code, String msg);
}
