package com.talsano.shiyan.bean;

/**
 * 登录用户, 由 Gson 从服务器返回的 result 填充
 */
public class User {
    /**
     * Gson maps JSON keys to these names, e.g. {"id":1,"userName":"13800138000"}.
     */
    private int id;
    private String userName;
}
