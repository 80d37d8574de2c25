/*
 * Gson data holder for one whitelist entry; each public String field is bound to the snake_case
 * JSON key given in its @SerializedName.
 */
package com.veltebex.vphone.entity.network;

import com.google.gson.annotations.SerializedName;

public class WhiteUserEntity {
    @SerializedName("community_code")
    public String community_code;
    @SerializedName("dev_name")
    public String dev_name;
    @SerializedName("dev_sn")
    public String dev_sn;
    @SerializedName("dev_voip_account")
    public String dev_voip_account;
    @SerializedName("dev_type")
    public String dev_type;
}
