/*
 * Wraps one label string for a note, fixed at construction.
 */
package com.talsano.shiyan.definedclass;

/**
 * 笔记的一个标签
 */
public class Detail
{
	private String str;

	public Detail(String str)
	{
		this.str = str;
	}

	public String getStr()
	{
		return str;
	}
}
