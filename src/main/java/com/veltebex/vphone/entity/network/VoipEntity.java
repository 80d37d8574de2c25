/*
 * Server reply with a result code and message plus voip account credentials.
 */
package com.veltebex.vphone.entity.network;

public class VoipEntity {
    public int ret;
    public String msg;
    public String voip_account;
    public String voip_pwd;

    @Override
    public String toString() {
        // Leaves voip_pwd out of the text.
        return "VoipEntity{ret=" + ret + ", msg=" + msg + ", voip_account=" + voip_account + "}";
    }
}
