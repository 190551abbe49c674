/*
 * Maps a Volley request's outcome onto NetworkHelper callbacks: transport failures and null,
 * malformed or non-zero-coded JSON bodies become notifyErrorHappened calls, and a successful body
 * is parsed into an AppResponseBean for notifyDataChanged.
 */
package com.soltalix.yilutong.utils.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.soltalix.yilutong.bean.res.AppResponseBean;

import org.json.JSONObject;

public class ReverseRegisterNetworkHelper
        extends NetworkHelper<AppResponseBean>{
    public ReverseRegisterNetworkHelper(Context context) {
        super(context);
    }
    @Override
    protected void disposeVolleyError(VolleyError error){
        // Code "1" marks a transport failure, and a null error is reported with the message
        // "NULL".
        notifyErrorHappened("1", error==null?"NULL":error.getMessage());
    }
    @Override
    protected void disposeResponse(JSONObject response) {
        if (response != null) {//ok
            try {
                // Any missing key makes getString throw; the catch below turns that, a fastjson
                // parse failure, or an exception raised by the data listener into code "2".
                String errorCode = response.getString("errorCode");
                String errorMessage = response.getString("errorMessage");
                // both fields must be present, otherwise the response is treated as malformed
                response.getString("respMsg");
                response.getString("success");
                boolean success = "0".equals(errorCode);
                if (success) {// 如果返回正确
                    AppResponseBean baseResponseBean = JSON.parseObject(response.toString(), AppResponseBean.class);
                    notifyDataChanged(baseResponseBean);
                } else {// 如果返回错误
                    // For example, errorCode "5" with errorMessage "busy" is forwarded unchanged
                    // as ("5", "busy").
                    notifyErrorHappened(errorCode, errorMessage);
                }
            } catch (Exception e) {
                notifyErrorHappened("2", "Response format error");
            }
        } else {//failed
            notifyErrorHappened("3","Response is null!");
        }
    }
}
