/*
 * Builds signed requests for the server endpoints and hands them to OkGo, and loads images into
 * views through a persistent cache. getData and upload both turn the argument object into a string
 * with d.a, sign it with SignUtil, and put partner, sign and data into the query string built by
 * ServerApi.returnUrl. getData then sends a GET and upload sends a multipart POST, and results
 * reach the caller only through the JsonCallback passed in. JSON requests are tagged with the
 * constructor's context, while image loads are tagged with this manager.
 */
package com.lorriza.youchichuxing.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dashen.dependencieslib.net.GETParams;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.d;
import com.dashen.utils.f;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.utils.SignUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class NetManager {

    /**
     * Used only as the OkGo tag for JSON requests, so every such request started through one
     * manager can be cancelled together by that context.
     */
    private Context mContext;

    public NetManager(Context context) {
        mContext = context;
    }

    private void sendRequest(String url, JsonCallback gsonCallback) {
        OkGo
            .get(url)
            .tag(mContext)
            .execute(gsonCallback);
    }

    /**
     * The file travels in the multipart body under the given key, while every other parameter is
     * already encoded into url by the caller.
     */
    private void postRequest(String key, String url, File value, JsonCallback gsonCallback){
        OkGo
                .post(url)
                .tag(mContext)
                .isMultipart(true)
                .params(key, value)
                .execute(gsonCallback);
    }


    public <T> void getData(ServerApi.Api path, Object object, JsonCallback<T> callback) {
        String data = d.a(object);
        //签名
        String sign = SignUtil.dataDealWith(data);
        // The same string that was signed is sent as data, so the signature covers exactly what
        // the server receives; partner is a fixed value that upload sends too.
        String url = ServerApi.returnUrl(path, new GETParams().put("partner", "1000001").put("sign", sign).put("data", data));
        f.c("---------url--:" + url + "=======data======:" + data);
        sendRequest(url, callback);
    }

    public <T> void upload(ServerApi.Api path, Object object, File value, JsonCallback<T> callback) {
        String data = d.a(object);
        //签名
        String sign = SignUtil.dataDealWith(data);
        String url = ServerApi.returnUrl(path, new GETParams().put("data", data).put("partner", "1000001").put("sign", sign));
        f.b("--url--:" + url + "=======data======:" + data);
        // The file is always posted under the field name avatar, whatever endpoint path names.
        postRequest("avatar", url, value, callback);
    }

    /**
     * With FIRST_CACHE_THEN_REQUEST the bitmap cached under cacheKey is delivered first and the
     * network result after it, and a cacheTime of -1 keeps the entry without expiry. Tagging with
     * this manager rather than mContext keeps image loads out of context-tag cancellation.
     */
    public void setImageURI(final ImageView imageView, String url, String cacheKey) {
        OkGo
                .get(url)
                .tag(this)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(-1)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        f.b("BitmapCallback--------> onSuccess");
                        // Runs after any cached image, so a fresh download replaces it; a null
                        // bitmap leaves whatever the view already shows.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        f.b("BitmapCallback--------> onBefore");
                    }

                    @Override
                    public void onCacheSuccess(Bitmap bitmap, Call call) {
                        super.onCacheSuccess(bitmap, call);
                        f.b("BitmapCallback--------> onCacheSuccess");
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        f.b("BitmapCallback--------> onError");
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        super.onCacheError(call, e);
                        f.b("BitmapCallback--------> onCacheError//Message" + e.getMessage() + "LocalizedMessage" + e.getLocalizedMessage());
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        f.b("BitmapCallback--------> parseError");
                    }

                    @Override
                    public void onAfter(Bitmap bitmap, Exception e) {
                        super.onAfter(bitmap, e);
                        f.b("BitmapCallback--------> onAfter");
                    }
                })
        ;
    }
}
