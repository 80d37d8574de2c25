// Stand-in for thinmoo's HTTP callback, as the vphone SDK calls it.
package com.thinmoo.httplib;

public interface IHttpListener<T> {
    void onSuccess(T result);

    void onFail(int code, String message);
}
