// Stand-in for HMS hmf tasks (Task): result of an asynchronous call; listeners run on the main looper.
package com.huawei.hmf.tasks;

public abstract class Task<T> {
    public abstract Task<T> addOnSuccessListener(OnSuccessListener<T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();
}
