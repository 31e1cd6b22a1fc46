/* Stand-in for Google Play services' Task: complete when made, either succeeded with a result or
   failed with an exception, and each listener added runs at once. */
package com.google.android.gms.tasks;

public class Task<T> {
    public interface OnSuccessListener<T> { void onSuccess(T result); }
    public interface OnFailureListener { void onFailure(Exception e); }
    public interface OnCompleteListener<T> { void onComplete(Task<T> task); }

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * On a failed task this returns null; Play services' Task throws a RuntimeExecutionException
     * here instead.
     */
    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) listener.onFailure(exception);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
