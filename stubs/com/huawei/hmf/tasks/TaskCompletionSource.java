// Stand-in for HMS hmf tasks (TaskCompletionSource): completes its Task once; listeners, early or late, are posted to the main looper.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<T> {
    private final Impl<T> task = new Impl<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        task.complete(null, e);
    }

    private static final class Impl<T> extends Task<T> {
        private final List<Runnable> waiting = new ArrayList<>();
        private boolean done;
        private T result;
        private Exception error;

        synchronized void complete(T r, Exception e) {
            if (done) throw new IllegalStateException("Task is already complete");
            done = true;
            result = r;
            error = e;
            for (Runnable w : waiting) post(w);
            waiting.clear();
        }

        private synchronized void whenDone(Runnable r) {
            if (done) post(r);
            else waiting.add(r);
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
            whenDone(() -> { if (getException() == null) listener.onSuccess(getResult()); });
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            whenDone(() -> { Exception e = getException(); if (e != null) listener.onFailure(e); });
            return this;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return done && error == null;
        }

        @Override
        public synchronized T getResult() {
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return error;
        }
    }
}
