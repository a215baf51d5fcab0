// Stands in for com.lzy.okgo.request.GetRequest (OkGo 2.x, not served by any registry).
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder builder() {
        return new Request.Builder().url(url).get();
    }
}
