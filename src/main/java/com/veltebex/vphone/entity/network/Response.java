/*
 * Server reply with a result code, a message and a list of typed items.
 */
package com.veltebex.vphone.entity.network;

import java.util.List;

public class Response<T> {
    public int ret;
    public String msg;
    public List<T> data;
}
