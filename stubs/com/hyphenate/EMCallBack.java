// Stand-in for the Hyphenate chat SDK: result of a login or of sending a message (see README).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
