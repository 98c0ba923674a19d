/*
 * Gives complat's RequestCallBack a name in the JS-SDK package and adds nothing to it.
 */
package com.eldero.android.jscomplat.http.callback;

public abstract class RequestCallBack<T> extends com.eldero.android.complat.http.callback.RequestCallBack<T> {
}
