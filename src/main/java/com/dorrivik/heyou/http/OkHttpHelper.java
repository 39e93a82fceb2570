/*
 * Sends every backend request as a POST, either one JSON object or a multipart form, over one
 * shared OkHttp client, and turns each answer into BaseCallback calls on the main thread. request
 * enqueues the call, and the OkHttp thread reads and closes the body. It then posts to the main
 * looper, where deliver checks "result" and converts the body into the callback's mType. For each
 * request, onBeforeRequest comes first, then either onFailure alone or onResponse followed by
 * exactly one of onError and onSuccess.
 */
package com.dorrivik.heyou.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.heyou.bean.DataObjectBean;
import com.dorrivik.heyou.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client (OkHttp 3). Every request is a POST; the answer is parsed with Gson into
 * the callback's type argument and the callback is called on the main thread.
 * <p>
 * Protocol: the backend answers JSON with "result" ("0" = success, any other value = failure)
 * and "resultNote" (a text for the user). A failure answer shows resultNote as a toast and goes
 * to onError with its result code; a success answer goes to onSuccess.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every file part is sent under this raw-bytes type, whatever the file holds.
     */
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    /**
     * An answer without "result", or with it JSON null, is treated as this value too.
     */
    private static final String SUCCESS = "0";

    private static OkHttpHelper instance;

    private final OkHttpClient client;
    private final Gson gson;
    /**
     * Bound to the main looper whatever thread builds the helper, so every post through it runs a
     * callback on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        // A timeout before the answer arrives ends in onFailure; a timeout while the body is being
        // read ends in onError with that exception.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // The adapter below decodes objects with this separate Gson, because handing
        // DataObjectBean back to the outer gson would re-enter the same adapter without end.
        final Gson plain = new Gson();
        // Upload answers carry a list or a text as "dataobject": read as a ResultBean they have none.
        gson = new GsonBuilder().registerTypeAdapter(DataObjectBean.class, new JsonDeserializer<DataObjectBean>() {
            @Override
            public DataObjectBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                // An object becomes a DataObjectBean; an array, string, number or null yields
                // null, so such an answer still parses instead of throwing.
                return json.isJsonObject() ? plain.fromJson(json, DataObjectBean.class) : null;
            }
        }).create();
    }

    /**
     * Synchronized so that two threads asking at once still get one helper with one client and its
     * connection pool.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    /** Posts params as one JSON object. */
    public <T> void post_json(Context context, String url, Map<String, ?> params, BaseCallback<T> callback) {
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callback);
    }

    /** Posts the files as multipart parts, one part per file under its key (e.g. "file"). */
    public <T> void post_file(Context context, String url, Map<String, List<File>> files, BaseCallback<T> callback) {
        // With no form fields, the body holds only file parts, or the single "empty" part when
        // files is null or lists no files.
        post_json_file(context, url, null, files, callback);
    }

    /** Posts params as form parts and the files as file parts of one multipart body. */
    public <T> void post_json_file(Context context, String url, Map<String, ?> params,
                                   Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Counts every part added, so the check below can tell an otherwise empty body.
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    Object v = e.getValue();
                    // Strings go in verbatim; any other value goes in as its JSON text, e.g. 5
                    // gives "5" and a list of 1 and 2 gives "[1,2]".
                    builder.addFormDataPart(e.getKey(), v instanceof String ? (String) v : gson.toJson(v));
                    parts++;
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    // Each file in a key's list becomes its own part under that same key and
                    // carries the file's name; the file's bytes are read when OkHttp writes the
                    // body.
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(FILE, file));
                    parts++;
                }
            }
        }
        // Without this part, MultipartBody.Builder.build would throw IllegalStateException to the
        // caller and no callback would run.
        if (parts == 0) {
            // a multipart body needs one part at least
            builder.addFormDataPart("empty", "");
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private <T> void request(final Request request, final BaseCallback<T> callback) {
        // On the main thread this runs before enqueue. Elsewhere it is queued on the main looper
        // ahead of any answer's post, so onBeforeRequest is always seen first.
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onBeforeRequest(request);
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text = null;
                IOException readError = null;
                try {
                    // The whole body is read here, off the main thread, and a missing body counts
                    // as empty text. The finally closes the response even when reading fails, so
                    // callbacks get a Response whose code and headers still work but whose body is
                    // already consumed.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    response.close();
                }
                final String body = text;
                final IOException error = readError;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onResponse runs before any outcome, so SpotsCallBack can dismiss its
                        // dialog on both success and error.
                        callback.onResponse(response);
                        if (error != null) {
                            // A read error or a non-2xx status is reported with the HTTP code,
                            // e.g. 500; only a readable 2xx body reaches deliver.
                            callback.onError(response, response.code(), error);
                        } else if (!response.isSuccessful()) {
                            callback.onError(response, response.code(), null);
                        } else {
                            deliver(response, body, callback);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Response response, String body, BaseCallback<T> callback) {
        T value;
        try {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // A numeric result reads as text here, so 0 gives "0" and passes as success.
                String result = object.has("result") && !object.get("result").isJsonNull()
                        ? object.get("result").getAsString() : SUCCESS;
                if (!SUCCESS.equals(result)) {
                    String note = object.has("resultNote") && !object.get("resultNote").isJsonNull()
                            ? object.get("resultNote").getAsString() : null;
                    if (note != null && !note.isEmpty()) {
                        // The server's note is shown only when it is non-empty; onError then gets
                        // the result code, not the HTTP status.
                        ToastUtil.show(note);
                    }
                    callback.onError(response, code(result), null);
                    return;
                }
            }
            // Answers that are not JSON objects skip the result check. A String type gets the raw
            // body text; any other type is filled by gson, e.g. a ResultBean.
            value = callback.mType == String.class ? (T) body : (T) gson.fromJson(json, callback.mType);
        } catch (RuntimeException e) {
            // Malformed JSON, or a "result" that is an object or array, throws above and is
            // reported with the HTTP code, e.g. 200.
            callback.onError(response, response.code(), e);
            return;
        }
        // onSuccess runs outside the try, so an exception thrown by the callback itself is not
        // turned into onError.
        callback.onSuccess(response, value);
    }

    private static int code(String result) {
        try {
            // For example, "12" gives 12 and "err" gives -1.
            return Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
