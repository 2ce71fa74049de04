/*
 * Runs a Callable on a shared cached thread pool and posts its result to the main looper, where
 * the consumer runs.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Runs work on a background thread and hands its result to the main thread.
 */
public class AsyncRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> void execute(Callable<T> work, Consumer<T> done) {
        EXECUTOR.execute(() -> {
            try {
                // If the work throws, the error is only logged and done is never called, so the
                // caller gets no result at all.
                T result = work.call();
                MAIN.post(() -> done.accept(result));
            } catch (Exception e) {
                Log.e("exxx", "Gagal error", e);
            }
        });
    }
}
