// Stands in for com.lzy.okgo.callback.AbsCallback (OkGo 2.x, not served by any registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * convertSuccess and parseError run on the worker thread; every other hook runs on the main thread.
 * After a network answer onAfter follows onSuccess or onError.
 */
public abstract class AbsCallback<T> {

    /** Turns a successful response into T; an exception makes the request fail. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    public void parseError(Call call, Exception e) {
    }

    /**
     * OkGo's AbsCallback also declares upProgress and downloadProgress hooks, which this stub
     * lacks.
     */
    public void onAfter(T t, Exception e) {
    }
}
