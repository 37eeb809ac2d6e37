/*
 * Stand-in for Fast Android Networking's request (see AndroidNetworking): a form POST sent with
 * OkHttp, answered on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {

    private final Request request;
    private static final Handler main = new Handler(Looper.getMainLooper());

    ANRequest(Request request) {
        this.request = request;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(JSONObject::new, listener::onResponse, listener::onError);
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        send(JSONArray::new, listener::onResponse, listener::onError);
    }

    private interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    private interface Delivery<T> {
        void deliver(T value);
    }

    /** Sends the request; the parsed answer, or the error, is handed over on the main thread. */
    private <T> void send(final Parser<T> parser, final Delivery<T> answer, final Delivery<ANError> failure) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // An HTTP error status reaches onError as an ANError whose message holds the
                    // code and the body. The library's ANError keeps these in its error code and
                    // error body instead, which this stub's ANError lacks.
                    fail(new ANError("HTTP " + response.code() + ": " + body));
                    return;
                }
                try {
                    final T value = parser.parse(body);
                    main.post(() -> answer.deliver(value));
                } catch (JSONException e) {
                    fail(new ANError(e));
                }
            }

            private void fail(final ANError error) {
                main.post(() -> failure.deliver(error));
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (value != null) {
                form.add(key, value);
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).post(form.build()).build());
        }
    }
}
