/*
 * Stand-in for the Bmob cloud SDK (see cn.bmob.v3.Bmob): the answer of one cloud call.
 */
package cn.bmob.v3.listener;

public interface PushListener {

	void onSuccess();

	void onFailure(int code, String msg);
}
