/*
 * One shared pool of four threads, made when the class loads; at most four requests run at once
 * and the rest wait in its queue.
 */
package com.infrastructure.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool every request runs on.
 */
public class DefaultThreadPool {

	private static final DefaultThreadPool instance = new DefaultThreadPool();

	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	public static DefaultThreadPool getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
