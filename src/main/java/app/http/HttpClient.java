package app.http;

import com.app.module.BaseRuntimeData;
import com.app.module.RuntimeData;
import com.app.net.NameValuePair;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.executor.ExecutorProvider;
import app.net.ResponseCallback;
import app.util.AppLog;
import app.util.RequestSigner;
import app.util.UrlUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the API requests. Every request carries the common params plus ts and sign from
 * RequestSigner. The flat JSON reply is parsed into the class handed in, and the callback runs on
 * the main thread with null when the request or the parsing fails. A null callback is allowed.
 */
public class HttpClient {
    private static HttpClient instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private RequestParams commonParams = new RequestParams();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public RequestParams getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(RequestParams commonParams) {
        this.commonParams = commonParams;
        RequestSigner.debugMode = commonParams.isDebug();
    }

    public void putCommonParam(String name, String value) {
        commonParams.put(name, value);
    }

    /**
     * The session id is the one RuntimeData keeps in prefs.
     */
    public RuntimeData getSession() {
        return BaseRuntimeData.getInstance();
    }

    /**
     * The common params go in the query, followed by ts and sign.
     */
    public <T> void get(Class<T> cls, String url, ResponseCallback<T> callback) {
        String signedUrl = RequestSigner.signUrl(UrlUtils.buildUrl(url, commonParams.getParams()));
        execute(new Request.Builder().url(signedUrl).build(), cls, callback);
    }

    /**
     * The params (null for none) and the common params go in a form body, followed by ts and sign.
     */
    public <T> void post(Class<T> cls, String url, List<NameValuePair> params, ResponseCallback<T> callback) {
        List<NameValuePair> all = new ArrayList<>();
        if (params != null) {
            all.addAll(params);
        }
        all.addAll(commonParams.getParams());
        RequestSigner.addSignature(all);
        FormBody.Builder body = new FormBody.Builder();
        for (NameValuePair pair : all) {
            body.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        execute(new Request.Builder().url(url).post(body.build()).build(), cls, callback);
    }

    /**
     * A POST when post is true, otherwise a GET with the params (null for none) in the query.
     */
    public <T> void request(Class<T> cls, String url, List<NameValuePair> params, ResponseCallback<T> callback, boolean post) {
        if (post) {
            post(cls, url, params, callback);
        } else {
            get(cls, params == null ? url : UrlUtils.buildUrl(url, params), callback);
        }
    }

    /**
     * Writes the file to savePath. A failed download deletes what was written, so a partial file
     * is never taken for a finished one.
     */
    public void download(String url, final String savePath, final Downloads.DownloadCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.error("download failed: " + e);
                onMain(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(savePath);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long written = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            written += count;
                            final int percent = total > 0 ? (int) (written * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                onMain(() -> callback.onProgress(percent));
                            }
                        }
                    }
                    onMain(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    AppLog.error("download failed: " + e);
                    file.delete();
                    onMain(callback::onFailure);
                }
            }
        });
    }

    private <T> void execute(Request request, final Class<T> cls, final ResponseCallback<T> callback) {
        AppLog.infoTagged(commonParams.getTag(), request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.error("request failed " + call.request().url() + ": " + e);
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try (ResponseBody body = response.body()) {
                    result = gson.fromJson(body.string(), cls);
                } catch (Exception e) {
                    AppLog.error("bad response " + call.request().url() + ": " + e);
                }
                deliver(callback, result);
            }
        });
    }

    private <T> void deliver(final ResponseCallback<T> callback, final T result) {
        if (callback != null) {
            onMain(() -> callback.onResponse(result));
        }
    }

    private static void onMain(Runnable runnable) {
        ExecutorProvider.getInstance().getMainExecutor().execute(runnable);
    }
}
