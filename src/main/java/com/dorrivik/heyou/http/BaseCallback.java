package com.dorrivik.heyou.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of an {@link OkHttpHelper} request, called on the main thread. The answer is parsed
 * with Gson into T, the type argument of the (anonymous) subclass, e.g.
 * {@code new BaseCallback<ResultBean>() {...}}.
 * Order: onBeforeRequest, then either onFailure (no answer) or onResponse followed by
 * onSuccess (answer with result "0") or onError (HTTP error, unreadable answer, or a failure
 * answer: code is its result code; its resultNote has been shown as a toast).
 */
public abstract class BaseCallback<T> {

    /** The type the answer is parsed into; read by OkHttpHelper. */
    final Type mType;

    public BaseCallback() {
        mType = typeArgument(getClass());
    }

    static Type typeArgument(Class<?> subclass) {
        Type type = subclass.getGenericSuperclass();
        while (type != null) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
            }
            if (!(type instanceof Class) || type == BaseCallback.class) {
                break;
            }
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return Object.class;
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
