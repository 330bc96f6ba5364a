/*
 * Wraps three VoucherWeb calls for the signed-in user. Each takes the id and token from
 * App.getCurrentUser and turns the returned JSON array into a list of VoucherInfo, one per
 * element. All three follow the same pattern. The web call sits outside the try, so its exceptions
 * reach the caller. An empty array yields an empty list. Any JSONException is logged and turned
 * into a null result rather than a partly filled list.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.util.Log;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.api.web.VoucherWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.model.VoucherInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VoucherBiz extends BaseBiz {
    /**
     * Prefix for Log tags; the method name is appended to it.
     */
    private static final String VOUCHER_BIZ_LOG_TAG =
            "======= AddressBiz =======";


    /**
     * 获取代金卷列表
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<VoucherInfo> index(Integer pageid) throws BizFailure, MelveBexException {
        // Starts empty, so an empty array in the response returns an empty list rather than null.
        List<VoucherInfo> result = new ArrayList<>();
        VoucherInfo voucherInfo;
        UserInfo appUser = App.getCurrentUser();
        // The page number is passed through as an Integer together with the user's credentials.
        JsonElement json = VoucherWeb.index(appUser.getId(), appUser.getToken(),pageid);
        try {
            JSONArray voucherArray = new JSONArray(json.toString());
            for (int i = 0; i < voucherArray.length(); i++) {
                voucherInfo = new VoucherInfo(voucherArray.getJSONObject(i));
                result.add(voucherInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(VOUCHER_BIZ_LOG_TAG + "index",
                    "the error is :" + e);

            // Callers must treat null as a parse failure, distinct from an empty page.
            result = null;
        }
        return result;
    }


    /**
     * 兑换奖品
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<VoucherInfo> exchange(Integer daijinjuanid,Integer number) throws BizFailure, MelveBexException {
        List<VoucherInfo> result = new ArrayList<>();
        VoucherInfo voucherInfo;
        UserInfo appUser = App.getCurrentUser();
        // Sends the voucher id and quantity. The response is parsed as a voucher array, exactly
        // like a listing.
        JsonElement json = VoucherWeb.exchange(appUser.getId(), appUser.getToken(), daijinjuanid, number);
        try {
            JSONArray voucherArray = new JSONArray(json.toString());
            for (int i = 0; i < voucherArray.length(); i++) {
                voucherInfo = new VoucherInfo(voucherArray.getJSONObject(i));
                result.add(voucherInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(VOUCHER_BIZ_LOG_TAG + "index",
                    "the error is :" + e);

            // A response that is not a JSON array of objects gives null here.
            result = null;
        }
        return result;
    }

    /**
     * 统用券接口
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<VoucherInfo> tongyon(Integer pageid) throws BizFailure, MelveBexException {
        List<VoucherInfo> result = new ArrayList<>();
        VoucherInfo voucherInfo;
        UserInfo appUser = App.getCurrentUser();
        // Same request shape and parsing as index, sent to the tongyon endpoint.
        JsonElement json = VoucherWeb.tongyon(appUser.getId(), appUser.getToken(), pageid);
        try {
            JSONArray voucherArray = new JSONArray(json.toString());
            for (int i = 0; i < voucherArray.length(); i++) {
                voucherInfo = new VoucherInfo(voucherArray.getJSONObject(i));
                result.add(voucherInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(VOUCHER_BIZ_LOG_TAG + "index",
                    "the error is :" + e);

            result = null;
        }
        return result;
    }

}
