// Stand-in for the Hyphenate chat SDK: result carrying a value, e.g. the joined chat room (see README).
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
