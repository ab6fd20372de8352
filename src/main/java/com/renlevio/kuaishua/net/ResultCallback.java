/*
 * Base for API callbacks: it captures a Handler on the context's main looper for delivery and its
 * own type argument for Gson.
 */
package com.renlevio.kuaishua.net;

import android.content.Context;
import android.os.Handler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {
    final Handler handler;
    final Type type;

    public ResultCallback(Context context) {
        handler = new Handler(context.getMainLooper());
        // Needs a subclass that names the type, e.g. new ResultCallback<NewLoginBean>(context)
        // {...}; a raw subclass makes the cast throw.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String message);
}
