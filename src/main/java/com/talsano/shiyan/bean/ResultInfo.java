/*
 * Holds a server reply as three strings that the activities read. errorCode "0" means success,
 * errorMessage is toasted on any other code, and result is the json that becomes a User on
 * success.
 */
package com.talsano.shiyan.bean;

/**
 * 服务器返回结果: errorCode "0" 为成功, result 为成功时的 json
 */
public class ResultInfo {
    private String errorCode;
    private String errorMessage;
    private String result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
