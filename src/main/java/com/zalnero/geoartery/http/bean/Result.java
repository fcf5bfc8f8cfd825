/*
 * Generic envelope that Gson fills from every API reply. Each field accepts either of two JSON
 * names, so differently shaped server responses map to one type.
 */
package com.zalnero.geoartery.http.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 封装数据返回结果
 *
 * @param <T> 泛型
 */
public class Result<T> {

    /*
     * 业务码
     */
    @SerializedName(value = "businessCode", alternate = {"code"})
    public String businessCode;

    @SerializedName(value = "result", alternate = {"data"})
    public T result;

    /*
     * 服务器返回提示信息
     */
    @SerializedName(value = "message", alternate = {"ret_msg"})
    public String message;

    @SerializedName(value = "stateCode", alternate = {"ret_code"})
    public String stateCode;



    /**
     * Success depends only on stateCode equalling 200, ignoring case; a null stateCode counts as
     * failure, and businessCode is not consulted.
     */
    public boolean isSuccess() {
        return "200".equalsIgnoreCase(stateCode);
    }

    public boolean isError() {
        return !isSuccess();
    }
}
