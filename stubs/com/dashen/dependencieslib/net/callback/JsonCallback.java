// Stands in for com.dashen.dependencieslib.net.callback.JsonCallback (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the reply envelope {"retcode", "errcode", "message", "data"}. errcode 0 gives onMessage("0", message) when the
 * message is not empty, then onSuccess with T: the plain data value when T is Object, the data object when data is a
 * JSON object, else the whole reply. errcode 9001 gives
 * onFailed9001(message), 9002 (expired or unknown token) gives loginOutDate(), any other code onMessage then
 * onErrors(code, message); a network or parse failure gives onErrors("-1", its message). All hooks run on the main thread.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
        int errcode = reply.has("errcode") && !reply.get("errcode").isJsonNull() ? reply.get("errcode").getAsInt() : 0;
        JsonElement message = reply.get("message");
        final String text = message == null || message.isJsonNull() ? null : message.getAsString();
        if (errcode != 0) {
            throw new ServerError(errcode, text);
        }
        JsonElement data = reply.get("data");
        T t = GSON.fromJson(clazz == Object.class || (data != null && data.isJsonObject()) ? data : reply, clazz);
        if (text != null && !text.isEmpty()) {
            // Posted before OkGo posts onSuccess, so it runs first on the main thread.
            OkGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    onMessage("0", text);
                }
            });
        }
        return t;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (e instanceof ServerError) {
            int code = ((ServerError) e).code;
            if (code == 9001) {
                onFailed9001(e.getMessage());
            } else if (code == 9002) {
                loginOutDate();
            } else {
                onMessage(String.valueOf(code), e.getMessage());
                onErrors(String.valueOf(code), e.getMessage());
            }
        } else {
            onErrors("-1", e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    public abstract void onErrors(String code, String message);

    /** The server's message: on success just before onSuccess, on failure just before onErrors. */
    public void onMessage(String code, String message) {
    }

    /** Balance or deposit too low (errcode 9001). */
    public void onFailed9001(String message) {
    }

    /** The login has expired (errcode 9002). */
    public void loginOutDate() {
    }

    private static class ServerError extends Exception {
        final int code;

        ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
