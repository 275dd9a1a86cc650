/*
 * One process-wide instance wraps a cached pool: each task runs on an idle thread or a newly
 * created one, with no cap on the number of threads.
 */
package com.frame.core.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared pool for background work. */
public class DefaultThreadPool {

  private static final DefaultThreadPool INSTANCE = new DefaultThreadPool();

  private final ExecutorService executor = Executors.newCachedThreadPool();

  public static DefaultThreadPool getInstance() {
    return INSTANCE;
  }

  public void execute(Runnable runnable) {
    executor.execute(runnable);
  }
}
