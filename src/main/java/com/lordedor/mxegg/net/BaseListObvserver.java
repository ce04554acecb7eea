/*
 * Observer for BaseModel responses whose onSuccess does nothing, so a successful result is
 * dropped; the context goes to BaseObserver.
 */
package com.lordedor.mxegg.net;

import android.content.Context;

import com.module.base.net.BaseModel;
import com.module.base.net.BaseObserver;

public class BaseListObvserver<T extends BaseModel> extends BaseObserver<T> {

    public BaseListObvserver(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(T t) {

    }
}
