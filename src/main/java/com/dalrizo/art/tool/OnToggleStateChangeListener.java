package com.dalrizo.art.tool;

/**
 * 开关状态发生改变时的监听
 */
public interface OnToggleStateChangeListener {
	/**
	 * 当开关转到on时调用 否则调用off
	 * 
	 * @param b
	 *            true: 开 false: 关
	 */
	public void onToggleStateChange(boolean b);
}
