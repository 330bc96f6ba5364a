/*
 * Wraps the UserWeb account and contact calls. Login and registration turn the response into a
 * UserInfo and also store the raw JSON through App.setUserJson. Calls made for the signed-in
 * account read its id and token from App.getCurrentUser. The contact-list methods build one
 * ContactsInfo per element of a JSON array and return null on a parse error. getlianxiren and im
 * also pass the raw response to App before parsing it. Action methods such as sendcode, setpass or
 * signin only log the response, so their callers learn nothing from it beyond what the UserWeb
 * call throws.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.api.web.UserWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息类型业务处理类层
 *
 */
public class UserBiz extends BaseBiz {

    /**
     * Prefix for Log tags; the method name is appended to it.
     */
    private static final String USER_BIZ_LOG_TAG = "======= UserBiz =======";



    /**
     * 登录
     *
     * @return UserInfo
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static UserInfo login(String mobile, String upwd) throws BizFailure, MelveBexException {
        // The web call sits outside the try, so its exceptions reach the caller; only JSON parsing
        // is handled here.
        JsonElement json = UserWeb.login(mobile,upwd);
        UserInfo user=null;
        try {
            // The raw text is stored before it is parsed, so App keeps it even when parsing fails
            // and this method returns null.
            App.setUserJson(json.toString());
            JSONObject userJsonData = new JSONObject(json.toString());
            user = new UserInfo(userJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the response was not a JSON object.
        return user;

    }
    /**
     * userinfo
     *
     * @return UserInfo
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static UserInfo userinfo(int id, String token) throws BizFailure, MelveBexException {
        // Takes the id and token as arguments and stores nothing in App, unlike login and
        // register.
        JsonElement json = UserWeb.userinfo(id,token);
        UserInfo user=null;
        try {
            JSONObject userJsonData = new JSONObject(json.toString());
            user = new UserInfo(userJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;

    }
    /**
     * 注册
     *
     * @return UserInfo
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static UserInfo register(String mobile,String upwd,String dianpu_name,String dianzhu_name,String pro_code,String city_code,String area_code,String shop_address,String phone_code) throws BizFailure, MelveBexException {
        JsonElement json = UserWeb.register(mobile, upwd, dianpu_name, dianzhu_name, pro_code, city_code, area_code, shop_address, phone_code);
        UserInfo user=null;
        try {
            // Stored before parsing, as in login, so a failed parse still leaves the raw text in
            // App.
            App.setUserJson(json.toString());
            JSONObject userJsonData = new JSONObject(json.toString());
            user = new UserInfo(userJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     *  发送验证码
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void sendcode( String mobile,String type ) throws BizFailure, MelveBexException {
        // Nothing is parsed or returned; the response text is only written to the error log.
        JsonElement json = UserWeb.sendcode(mobile,type);
        Log.e(USER_BIZ_LOG_TAG + "sendcode", "result is :" + json.toString());
    }
    /**
     *  校验验证码
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void codecheck( String mobile,String type,String phone_code ) throws BizFailure, MelveBexException {
        // Sends the mobile number, type and entered code; the response is only logged.
        JsonElement json = UserWeb.codecheck(mobile, type, phone_code);
        Log.e(USER_BIZ_LOG_TAG + "sendcode", "result is :" + json.toString());
    }

    /**
     *  设置密码
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void setpass( String passwd,String shuser_password ) throws BizFailure, MelveBexException {

        UserInfo user = App.getCurrentUser();
        // Both password strings are passed unchanged, together with the signed-in user's
        // credentials.
        JsonElement json = UserWeb.setpass(user.getId(), user.getToken(), passwd, shuser_password);
        Log.e(USER_BIZ_LOG_TAG + "setpass", "result is :" + json.toString());
    }
    /**
     *  找回密码
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void findpass(String mobile, String upwd, String phone_code) throws BizFailure, MelveBexException {

        // Needs no signed-in user; the request is keyed by the mobile number and code.
        JsonElement json = UserWeb.findpass(mobile, upwd, phone_code);
        Log.e(USER_BIZ_LOG_TAG + "findpass", "result is :" + json.toString());
    }



    /**
     * 获取联系人列表
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<ContactsInfo> getlianxiren(String keyword, int pageid) throws BizFailure, MelveBexException {
        List<ContactsInfo> result = new ArrayList<>();
        ContactsInfo contactsInfo;
        // Returns null when no user is signed in. The same null is returned on a parse error, so
        // callers cannot tell the two cases apart.
        if (App.getCurrentUser() == null) {
            result = null;
        } else {
            UserInfo appUser = App.getCurrentUser();
            JsonElement json = UserWeb.getlianxiren(appUser.getId(), appUser.getToken(), keyword, pageid);
            try {

                // The raw response is cached in App before parsing, so the cache is updated even
                // if parsing then fails.
                App.setContactsJson(json.toString());

                JSONArray contactsJSONArray = new JSONArray(json.toString());
                for (int i = 0; i < contactsJSONArray.length(); i++) {
                    contactsInfo = new ContactsInfo(contactsJSONArray
                            .getJSONObject(i));

                    // 获取到联系人列表
                    result.add(contactsInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(USER_BIZ_LOG_TAG + "getlianxiren",
                        "the error is :" + e);

                // Null rather than a partly filled list when any element fails to parse.
                result = null;
            }
        }
        return result;
    }


    /**
     * 按搜索条件获取联系人列表
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<BaseModel> getbaselianxiren(String keyword, int pageid) throws BizFailure, MelveBexException {
        List<BaseModel> result = new ArrayList<>();
        ContactsInfo contactsInfo;
        UserInfo appUser = App.getCurrentUser();
        // Calls the same endpoint as getlianxiren, but it neither checks for a signed-in user nor
        // caches the response, and it returns elements typed as BaseModel.
        JsonElement json = UserWeb.getlianxiren(appUser.getId(), appUser.getToken(), keyword, pageid);
        try {
            JSONArray contactsJSONArray = new JSONArray(json.toString());
            for (int i = 0; i < contactsJSONArray.length(); i++) {
                contactsInfo = new ContactsInfo(contactsJSONArray
                        .getJSONObject(i));

                // 获取到联系人列表
                result.add(contactsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(USER_BIZ_LOG_TAG + "getlianxiren",
                    "the error is :" + e);

            result = null;
        }
        return result;
    }
    /**
     * 搜索联系人
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<ContactsInfo> getsearch(String keyword,int pageid) throws BizFailure, MelveBexException {
        List<ContactsInfo> result = new ArrayList<>();
        ContactsInfo contactsInfo;
        UserInfo appUser = App.getCurrentUser();
        // Uses the separate search endpoint; the parsing and null-on-error rules match
        // getlianxiren.
        JsonElement json = UserWeb.getsearch(appUser.getId(), appUser.getToken(),keyword,pageid);
        try {
            JSONArray contactsJSONArray = new JSONArray(json.toString());
            for (int i = 0; i < contactsJSONArray.length(); i++) {
                contactsInfo = new ContactsInfo(contactsJSONArray
                        .getJSONObject(i));

                // 获取到联系人列表
                result.add(contactsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(USER_BIZ_LOG_TAG + "getlianxiren",
                    "the error is :" + e);

            result = null;
        }
        return result;
    }
    /**
     * 手机联系人
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static List<ContactsInfo> getphonelist(String keyword) throws BizFailure, MelveBexException {
        List<ContactsInfo> result = new ArrayList<>();
        ContactsInfo contactsInfo;
        // The keyword is trimmed only when StringUtil.isEmpty reports it non-empty; otherwise it
        // is passed on as is.
        if (!StringUtil.isEmpty(keyword)) {
            keyword = keyword.trim();
        }
        UserInfo appUser = App.getCurrentUser();
        JsonElement json = UserWeb.getphonelist(appUser.getId(), appUser.getToken(),keyword);
        try {
            JSONArray contactsJSONArray = new JSONArray(json.toString());
            for (int i = 0; i < contactsJSONArray.length(); i++) {
                contactsInfo = new ContactsInfo(contactsJSONArray
                        .getJSONObject(i));

                // 获取到联系人列表
                result.add(contactsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(USER_BIZ_LOG_TAG + "getlianxiren",
                    "the error is :" + e);

            result = null;
        }
        return result;
    }
    /**
     * 签到
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void signin() throws BizFailure, MelveBexException {

        UserInfo appUser = App.getCurrentUser();
        // The response is only logged; the method returns nothing.
        JsonElement json = UserWeb.signin(appUser.getId(), appUser.getToken());
        Log.e(USER_BIZ_LOG_TAG + "signin", "result is :" + json.toString());

    }
    /**
     * 编辑个人信息
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void updateinfo(String dianzhu_name,String dianpu_name,String phone,String nick_name,Bitmap head_pic) throws BizFailure, MelveBexException {

        UserInfo appUser = App.getCurrentUser();
        // The Bitmap is passed unchanged to UserWeb.updateinfo along with the text fields.
        JsonElement json = UserWeb.updateinfo(appUser.getId(), appUser.getToken(),dianzhu_name,dianpu_name,phone,nick_name,head_pic);
        Log.e(USER_BIZ_LOG_TAG + "updateinfo", "result is :" + json.toString());

    }
    /**
     * 按用户名获取联系人信息
     *
     * @return ContactsInfo
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static ContactsInfo im(String username) throws BizFailure, MelveBexException {
        UserInfo appUser = App.getCurrentUser();
        JsonElement json = UserWeb.im(appUser.getId(),appUser.getToken(),username);
        // Caches the raw response under this username before parsing, so the cache is written even
        // when the ContactsInfo cannot be built.
        App.setOneContactJson(username,json.toString());

        ContactsInfo user=null;
        try {
            JSONObject contactsInfoJsonData = new JSONObject(json.toString());
            user = new ContactsInfo(contactsInfoJsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when the response is not a JSON object.
        return user;
    }
    /**
     * 上传Jpushid
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void jpush(String registionID ) throws BizFailure, MelveBexException {
        UserInfo appUser = App.getCurrentUser();
        // Sends the given registration id for the signed-in user; the response is only logged.
        JsonElement json = UserWeb.jpush(appUser.getId(), appUser.getToken(), registionID);
        Log.e(USER_BIZ_LOG_TAG + "signin", "result is :" + json.toString());
    }
    /**
     * 检查用户名
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void checkuser(String mobile) throws BizFailure, MelveBexException {
        // Works without a signed-in user; the outcome is visible only in the log or through
        // exceptions from the call.
        JsonElement json = UserWeb.checkuser(mobile);
        Log.e(USER_BIZ_LOG_TAG + "checkuser", "result is :" + json.toString());
    }

    /**
     * 添加收藏
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static boolean addlianxiren(int shopid ) throws BizFailure, MelveBexException {
        UserInfo appUser = App.getCurrentUser();
        JsonElement json;
        json = UserWeb.addlianxiren(appUser.getId(), appUser.getToken(), shopid);
        // True only when the raw response text contains 成功. Unlike ShopBiz.zan, no exception is
        // caught here, so web errors reach the caller.
        if( json.toString().indexOf("成功") > -1 ){

            return true;
        }else{
            return false;
        }

    }
    /**
     * 取消收藏
     *
     * @return
     * @throws BizFailure
     * @throws MelveBexException
     */
    public static void delete(int guanzhuid) throws BizFailure, MelveBexException {
        UserInfo appUser = App.getCurrentUser();
        JsonElement json;
        // Sends the given id for the signed-in user; the response is only logged.
        json = UserWeb.delete(appUser.getId(), appUser.getToken(), guanzhuid);
        Log.e(USER_BIZ_LOG_TAG + "delete", "result is :" + json.toString());

    }
}
