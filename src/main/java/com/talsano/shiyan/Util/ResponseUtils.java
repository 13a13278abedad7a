/*
 * Parses a server reply by string slicing rather than a JSON parser. The error code and message
 * become fields of ResultInfo, and when the code is "0" the text after the "result" key becomes
 * the result. Null or empty input gives null.
 */
package com.talsano.shiyan.Util;

import com.talsano.shiyan.bean.ResultInfo;

public class ResponseUtils
{
	private static final String TAG = "NetwokResponse";

	public static ResultInfo parseResponseResult(String result)
	{
		ResultInfo ret = null;
		if (result != null && result.isEmpty() == false)
		{
			ret = new ResultInfo();
			String errorPara = result;
			String resultString = "";
			// 判断是否包含result
			if (result.contains("result"))
			{
				// For {"code":"0","msg":"ok","result":{"a":1}}, errorPara becomes
				// "code":"0","msg":"ok", and resultString becomes "result":{"a":1}.
				int index = result.indexOf("result");
				errorPara = result.substring(1, index - 1);
				resultString = result.substring(index - 1,
						result.length() - 1);
			}
			// Assumes the code field comes first; the first comma separates it from the message
			// field.
			int index = errorPara.indexOf(",");
			String errorCodeString = errorPara.substring(0, index);
			String errorMessageString = errorPara.substring(index + 1,
					errorPara.length());
			String[] errors = errorCodeString.split(":");
			String errorCode = errors[1];
			errors = errorMessageString.split(":");
			String errorMessage = errors[1];
			// 截取错误信息
			ret.setErrorCode(errorCode.substring(1, errorCode.length() - 1));
			// Dropping two characters at the end removes the closing quote plus the trailing comma
			// or brace: "ok", becomes ok, and "bad"} becomes bad.
			ret.setErrorMessage(errorMessage.substring(1,
					errorMessage.length() - 2));
			if (errorCode.substring(1, errorCode.length() - 1).equals("0"))
			{
				// 获取json格式
				int index2 = resultString.indexOf(":");
				// Everything after the first colon is kept, so "result":{"a":1} yields {"a":1}.
				String resultJson = resultString.substring(index2 + 1,
						resultString.length());
				ret.setResult(resultJson);
			}
		}

		return ret;
	}
}
