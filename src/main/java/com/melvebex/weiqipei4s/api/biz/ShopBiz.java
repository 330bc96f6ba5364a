/*
 * Wraps the shop-related ShopWeb calls and turns their answers into models. Most methods read the
 * signed-in user's id and token from App; the second getinfo overload and getcall_tel_num take the
 * id and token as arguments instead. Each response arrives as a Gson JsonElement, and its text is
 * parsed again with org.json, giving one ContactsInfo or GoodsInfo per array element. When that
 * parsing fails, the list methods return null rather than a partly filled list. hotsearch reshapes
 * a list of search terms into display rows of at most four. zan and sharejifen catch every
 * exception, reporting the result only as a boolean or as the raw response text.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.api.web.ShopWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.GoodsInfo;
import com.melvebex.weiqipei4s.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺业务处理类层
 */
public class ShopBiz extends BaseBiz {
    /**
     * Prefix for Log tags; each method appends its own name to it.
     */
    private static final String SHOP_BIZ_LOG_TAG =
            "======= ShopBiz =======";

    /**
     * 获取商铺列表
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<BaseModel> getshoplist(String keyword,int page,String provinceCode,int position) throws BizFailure, MelveBexException {
        // Starts empty, so an empty JSON array from the server yields an empty list, not null.
        List<BaseModel> result = new ArrayList<>();
        ContactsInfo contactsInfo;
        UserInfo appUser = App.getCurrentUser();
        try {
            // Only JSONException is caught below, so anything else thrown by this call reaches the
            // caller.
            JsonElement json = ShopWeb.getshoplist(appUser.getId(), appUser.getToken(),keyword,page,provinceCode,position);
            // The Gson element is turned back into text and parsed by org.json. A response that is
            // not an array, or an element that is not an object, throws JSONException.
            JSONArray contactsJSONArray = new JSONArray(json.toString());
            for (int i = 0; i < contactsJSONArray.length(); i++) {
                contactsInfo = new ContactsInfo(contactsJSONArray
                        .getJSONObject(i));
                // 获取到商铺列表
                result.add(contactsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(SHOP_BIZ_LOG_TAG + "getshoplist",
                    "the error is :" + e);

            // Callers must tell null (parse failure) apart from an empty list (no shops).
            result = null;
        }
        return result;
    }

    /**
     * 获取商铺详情
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static ContactsInfo getinfo( int id) throws BizFailure, MelveBexException {
        ContactsInfo contactsInfo = null;
        UserInfo appUser = App.getCurrentUser();
        try {
            // This overload uses the credentials of the signed-in user taken from App.
            JsonElement json = ShopWeb.getinfo(appUser.getId(), appUser.getToken(),id);
            JSONObject contactsInfoJsonData = new JSONObject(json.toString());
            // 获取到商铺
            contactsInfo = new ContactsInfo(contactsInfoJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(SHOP_BIZ_LOG_TAG + "getinfo",
                    "the error is :" + e);

            // A response that is not a JSON object gives null instead of a ContactsInfo.
            contactsInfo = null;
        }
        return contactsInfo;
    }

    /**
     * 获取商铺详情
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static ContactsInfo getinfo(int userid,String token,int id) throws BizFailure, MelveBexException {
        // Same parsing as the other getinfo, but it never reads App.getCurrentUser; the
        // credentials come entirely from the caller.
        ContactsInfo contactsInfo = null;
        try {
            JsonElement json = ShopWeb.getinfo(userid, token,id);
            JSONObject contactsInfoJsonData = new JSONObject(json.toString());
            // 获取到商铺
            contactsInfo = new ContactsInfo(contactsInfoJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(SHOP_BIZ_LOG_TAG + "getinfo",
                    "the error is :" + e);

            contactsInfo = null;
        }
        return contactsInfo;
    }

    /**
     * Forwards the four strings to ShopWeb.getcall_tel_num and returns nothing. A response that is
     * not a JSON object is only logged, so the caller learns nothing from the answer beyond what
     * the web call throws.
     */
    public static void getcall_tel_num(String userid,String token,String shopid,String shop_tel) throws BizFailure, MelveBexException {
        try {
            JsonElement json = ShopWeb.getcall_tel_num(userid, token, shopid, shop_tel);
            // 仅校验返回结果是否为合法的 JSON
            JSONObject contactsInfoJsonData = new JSONObject(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(SHOP_BIZ_LOG_TAG + "getinfo",
                    "the error is :" + e);
        }
    }

    /**
     * 获取商铺下商品列表
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<BaseModel> getgoodlist(int id,int page) throws BizFailure, MelveBexException {
        List<BaseModel> result = new ArrayList<>();
        GoodsInfo goodsinfo;
        UserInfo appUser = App.getCurrentUser();
        try {
            // The shop id and page number are passed straight through with the signed-in user's
            // credentials.
            JsonElement json = ShopWeb.getgoodlist(appUser.getId(), appUser.getToken(),id,page);
            JSONArray goodsJSONArray = new JSONArray(json.toString());
            for (int i = 0; i < goodsJSONArray.length(); i++) {
                goodsinfo = new GoodsInfo(goodsJSONArray
                        .getJSONObject(i));
                // 获取到商品列表
                result.add(goodsinfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(SHOP_BIZ_LOG_TAG + "getgoodlist",
                    "the error is :" + e);

            // Null on a parse error, as in getshoplist; an empty array still gives an empty list.
            result = null;
        }
        return result;
    }
    /**
     * 车店搜索
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<ContactsInfo> getsearchshoplist(String keyword,int page,int id) throws BizFailure, MelveBexException {
        List<ContactsInfo> result = new ArrayList<>();
        ContactsInfo contactsInfo;
        UserInfo appUser = App.getCurrentUser();
        try {
            // Unlike getshoplist, this returns List<ContactsInfo> rather than List<BaseModel> and
            // takes an id in place of a province code and position.
            JsonElement json = ShopWeb.getsearchshoplist(appUser.getId(), appUser.getToken(), keyword, page, id);
            JSONArray contactsJSONArray = new JSONArray(json.toString());
            for (int i = 0; i < contactsJSONArray.length(); i++) {
                contactsInfo = new ContactsInfo(contactsJSONArray
                        .getJSONObject(i));
                // 获取到商铺列表
                result.add(contactsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(SHOP_BIZ_LOG_TAG + "getgoodlist",
                    "the error is :" + e);

            result = null;
        }
        return result;
    }
    /**
     * 获取热门搜索
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static Map<Integer, String[]> hotsearch() throws BizFailure, MelveBexException {
        Map<Integer, String[]> showData = null;
        try {
            // The map is created before the web call, so a JsonSyntaxException later returns this
            // empty map rather than null.
            showData = new LinkedHashMap<Integer, String[]>();
            UserInfo appUser = App.getCurrentUser();
            JsonElement json = ShopWeb.hotsearch(appUser.getId(), appUser.getToken());
            Gson gson = new GsonBuilder().serializeNulls().create();
            List<String> hotsearch = gson.fromJson(json,
                    new TypeToken<List<String>>() {
                    }.getType());
            // Gson yields null for a JSON null body, so that case is treated as an empty term
            // list.
            if (hotsearch == null) {
                hotsearch = new ArrayList<String>();
            }
            // The header is always inserted, so the list holds at least one entry, the branch
            // below is always taken, and the header fills the first cell of row 0.
            hotsearch.add(0, "热门搜索");
            String[] rowData = null;
            // Number of cells per display row.
            int count = 4;
            if (hotsearch.size() > 0) {
                int row = 0;
                boolean countResever = false;
                // Example: 5 terms plus the header make 6 entries. Since 6 % 4 = 2, row = 1 + 1 =
                // 2 and the last row is short. With 7 terms there are 8 entries, giving exactly 2
                // full rows.
                if (hotsearch.size() % count == 0) {
                    row = (hotsearch.size() / count);
                } else {
                    row = (hotsearch.size() / count) + 1;
                    countResever = true;
                }
                for (int i = 0; i < row; i++) {
                    rowData = null;// 每一行的数据
                    // A row gets all four cells unless it is the last row and a remainder exists.
                    if (i < row - 1 || (i == row - 1 && countResever == false)) {

                        rowData = new String[count];
                        // Offset of the row's first entry in the list. Row 1 starts at entry 4.
                        int position = i * count;
                        for (int j = 0; j < count; j++) {
                            rowData[j] = hotsearch.get(j + position);
                        }
                    }

                    // The short last row is sized to the remainder. With 6 entries it has 2 cells.
                    if (i == row - 1 && countResever) {
                        int resverCount = hotsearch.size() % count;
                        rowData = new String[resverCount];
                        for (int j = 0; j < resverCount; j++) {

                            // The short last row holds the entries left after the full rows, in
                            // list order. With 6 entries it holds entry 4 then entry 5.
                            int position = (hotsearch.size() - resverCount) + j;
                            rowData[j] = hotsearch.get(position);
                        }
                    }
                    // Keys are row indexes 0 to row-1, and LinkedHashMap keeps them in that order
                    // for iteration.
                    showData.put(i, rowData);
                }
                return showData;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Reached only after a JsonSyntaxException, and returns the empty map created above.
        return showData;
    }

    /**
     * 点赞
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static boolean zan( int id ) throws BizFailure, MelveBexException {

        JsonElement json;
        try {
            UserInfo user = App.getCurrentUser();
            // The catch below takes every Exception, so a BizFailure or MelveBexException from
            // this call becomes false even though the method declares both.
            json = ShopWeb.zan(user.getId(), user.getToken(), id);
            Log.e(SHOP_BIZ_LOG_TAG + "zan", "result is :" + json.toString());
            // Success is judged only by whether the raw response text contains 成功 anywhere.
            if( json.toString().indexOf("成功") > -1 ){
                return true;
            }else{
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 分享
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static String sharejifen( ) throws BizFailure, MelveBexException {

        JsonElement json;
        try {
            UserInfo user = App.getCurrentUser();
            // The user id is passed twice: once as the caller's id and again as the third
            // argument.
            json = ShopWeb.sharejifen(user.getId(), user.getToken(), user.getId());
            Log.e(SHOP_BIZ_LOG_TAG + "zan", "result is :" + json.toString());


        } catch (Exception e) {
            e.printStackTrace();
            json= null;
        }
        // Returns the raw JSON text, or null when any exception was thrown.
        return json != null ? json.toString() : null;
    }

}
