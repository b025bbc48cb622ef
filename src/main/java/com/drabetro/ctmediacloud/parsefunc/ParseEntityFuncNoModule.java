/*
 * An RxJava mapping function that reads an HTTP response body as a JSON envelope and checks its
 * state flag. On success it returns either the raw JSON or the envelope's data parsed into the
 * requested class. Read, parse and state failures are all raised as runtime exceptions.
 */
package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSONException;
import com.drabetro.ctmediacloud.base.BaseEntity;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.functions.Func1;

public class ParseEntityFuncNoModule<T> implements Func1<ResponseBody, T> {

    private Class<T> classEntity;

    public ParseEntityFuncNoModule(Class<T> classEntity) {
        this.classEntity = classEntity;
    }

    @Override
    public T call(ResponseBody responseBody) {
        String json = null;
        try {
            // The body is read fully here, and the finally block closes it even if the read fails.
            // An IOException keeps only its message.
            json = responseBody.string();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            responseBody.close();
        }
        return call(json);
    }

    public T call(String json) {
        BaseEntity baseEntity = null;
        try {
            // Any parse failure is rethrown as a fastjson JSONException.
            baseEntity = FastJsonTools.createJsonBean(json, BaseEntity.class);
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
        if (baseEntity.isState()) {
            // A null or String target class returns the whole response JSON, not only its data
            // field.
            if (classEntity == null || classEntity == String.class) {
                return (T) json;
            } else {
                Object dataEntity;
                // A successful response with no data yields null, not an error.
                if (baseEntity.getData() == null) {
                    return null;
                } else {
                    try {
                        dataEntity = FastJsonTools.createJsonBean(baseEntity.getData(), classEntity != null ? classEntity : String.class);
                    } catch (Exception e) {
                        throw new JSONException(e.getMessage());
                    }
                }
                return (T) dataEntity;
            }
        } else {
            // A false state raises CmsException, which carries the full JSON and the envelope's
            // error text as its cause.
            throw new CmsException(json, new Throwable(baseEntity.getError()));
        }
    }
}
