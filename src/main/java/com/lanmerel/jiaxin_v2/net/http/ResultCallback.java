/*
 * Records, when built, the type argument that a concrete subclass declares, so the response can be
 * read into T. A subclass with no type argument gets String.class instead. onAfter calls the
 * NotifyEndListener when one is set.
 */
package com.lanmerel.jiaxin_v2.net.http;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * http 回调基类。mType 取自子类的泛型参数，BaseDelegate 据此决定直接交字符串还是用 Gson 解析。
 * onAfter 之后通知 NotifyEndListener（OkHttpManage 用它把 url 从进行中的任务表里删掉）。
 */
public abstract class ResultCallback<T> {
    public Type mType;
    private NotifyEndListener notifyEndListener;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // An anonymous class such as new ResultCallback<Foo>() {} has a parameterized superclass.
        // A subclass of a raw or non-generic subclass does not, so it gets String.class.
        if (!(superclass instanceof ParameterizedType)) {
            return String.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // canonicalize turns the reflected type into Gson's own form, which Gson can use for
        // deserialization.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onBefore(Request request) {
    }

    public void onAfter(HttpGetDataMode mode) {
        if (notifyEndListener != null) {
            notifyEndListener.notifyEnd();
        }
    }

    public void setNotifyEndListener(NotifyEndListener listener) {
        notifyEndListener = listener;
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    public interface NotifyEndListener {
        void notifyEnd();
    }
}
