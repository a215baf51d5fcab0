// Stands in for com.lzy.okgo.request.BaseRequest (OkGo 2.x, not served by any registry).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest> {
    /** Kept answers by cache key, for the life of the process. */
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Milliseconds a kept answer stays valid; -1 never expires. */
    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /**
     * OkGo's BaseRequest also offers params, headers and retry settings, which this stub lacks, so
     * a request carries only what builder() puts into it.
     */
    protected abstract Request.Builder builder();

    /**
     * Calls onBefore at once, then fetches on a worker thread: with FIRST_CACHE_THEN_REQUEST a kept answer goes to
     * onCacheSuccess first, then the network answer goes to onSuccess or onError, and onAfter ends.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = builder().tag(tag).build();
        final Call call = OkGo.getOkHttpClient().newCall(request);
        final String key = cacheKey != null ? cacheKey : url;
        OkGo.getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                    answerFromCache(callback, call, request, key);
                }
                Response response = null;
                try {
                    response = call.execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    byte[] body = response.body().bytes();
                    MediaType type = response.body().contentType();
                    response = response.newBuilder().body(ResponseBody.create(type, body)).build();
                    if (cacheMode != CacheMode.NO_CACHE) {
                        // Answers are kept only in this in-memory map, whereas OkGo stores its
                        // cache in a database that outlives the process.
                        CACHE.put(key, new CacheEntry(body, type, response.headers(), System.currentTimeMillis()));
                    }
                    final T t = callback.convertSuccess(response);
                    final Response answer = response;
                    OkGo.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t, call, answer);
                            callback.onAfter(t, null);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private <T> void answerFromCache(final AbsCallback<T> callback, final Call call, Request request, String key) {
        CacheEntry entry = CACHE.get(key);
        if (entry == null || (cacheTime != -1 && System.currentTimeMillis() - entry.time > cacheTime)) {
            return;
        }
        try {
            Response cached = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").headers(entry.headers).body(ResponseBody.create(entry.type, entry.body)).build();
            final T t = callback.convertSuccess(cached);
            OkGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(t, call);
                }
            });
        } catch (final Exception e) {
            OkGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheError(call, e);
                }
            });
        }
    }

    private <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        callback.parseError(call, e);
        OkGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private static class CacheEntry {
        final byte[] body;
        final MediaType type;
        final Headers headers;
        final long time;

        CacheEntry(byte[] body, MediaType type, Headers headers, long time) {
            this.body = body;
            this.type = type;
            this.headers = headers;
            this.time = time;
        }
    }
}
