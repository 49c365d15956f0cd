// Stand-in for the Easemob chat SDK (com.easemob): the callback of an operation that answers a value.
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
