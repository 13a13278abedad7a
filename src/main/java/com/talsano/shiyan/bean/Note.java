/*
 * Plain serializable record for one note: an image address, its text, a voice recording's path and
 * length, a label, a creation time and an image held as a string. Every field is private and has a
 * matching getter and setter with no checks, so any value, null included, is stored exactly as
 * given.
 */
package com.talsano.shiyan.bean;

import java.io.Serializable;

/**
 * Serializable lets a whole note travel in an Intent extra or Bundle. No serialVersionUID is
 * declared, so changing the fields changes the computed version, and previously serialized notes
 * then fail to deserialize.
 */
public class Note implements Serializable {
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    /**
     * 笔记图片的地址
     */
    private String picture;

    /**
     * 语言文本
     */
    private String yanword;
    /**
     * 语音文件路径
     */
    private String voicepath;
    /**
     * 语音时间s
     */
    private String voicetime;
    /**
     * 标签文本
     */
    private String labelword;
    /**
     * 创建时间
     */
    private long creatdata;
    /**
     * 图片编码
     */
    private String bitmap;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getYanword() {
        return yanword;
    }

    public void setYanword(String yanword) {
        this.yanword = yanword;
    }

    public String getVoicepath() {
        return voicepath;
    }

    public void setVoicepath(String voicepath) {
        this.voicepath = voicepath;
    }

    /**
     * The length is kept as text, so callers parse it themselves.
     */
    public String getVoicetime() {
        return voicetime;
    }

    public void setVoicetime(String voicetime) {
        this.voicetime = voicetime;
    }

    public String getLabelword() {
        return labelword;
    }

    public void setLabelword(String labelword) {
        this.labelword = labelword;
    }

    public long getCreatdata() {
        return creatdata;
    }

    public void setCreatdata(long creatdata) {
        this.creatdata = creatdata;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }
}
