/*
 * Holds one constant: the base HTTP address, ending in a slash.
 */
package com.talsano.shiyan.base;

/**
 * 类描述：常量类
 */
public class ShiyanConstant {
    public static final String BASE_URL = "http://api.notes.example:8080/app/";
}
