/*
 * Server reply carrying only a result code and a message.
 */
package com.veltebex.vphone.entity.network;

public class RemoteEntity {
    public int ret;
    public String msg;
}
