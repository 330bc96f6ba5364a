package com.melvebex.weiqipei4s.api.web;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.utils.http.FormFile;
import com.melvebex.weiqipei4s.utils.http.FormPost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 会员接口
 */
public class UserWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_USER = "user";
	/**
	 * 登录
	 * @param mobile 手机
	 * @param password 密码
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement login(String mobile, String password) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "login", "mobile",mobile, "password",password);
	}
	/**
	 * 会员信息
	 * @param usId 用户id
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement userinfo(int usId,String token) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "userinfo", "userid",usId,"token",token);
	}	
	/**
	 * 消息推送
	 * @param userid 用户id, token, jpush
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement jpush(int userid,String token,String jpush) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "jpush", "userid",userid, "token",token, "jpush",jpush);
	}
	/**
	 * 查看手机号码是否已经被注册过
	 * @param mobile 手机号码
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement checkuser(String mobile) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "checkuser", "mobile",mobile);
	}	
	/**
	 * 注册
	 * @param mobile,password,store,name,sheng,shi,xian,address,code
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement register(String mobile,String password,String store,String name,
			String sheng, String shi,String xian,String address,String code) throws BizFailure,
			MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "regedit", "mobile",mobile,"password",password,"store",store,"name",name,"sheng",sheng,"shi",shi,"xian",xian,"address",address,"code",code);
	}	
	/**
	 * 发送验证码
	 * @param mobile 手机号码 type注册 1 找回密码 2
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement sendcode(String mobile, String type) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "sendcode", "mobile",mobile,"type",type);
	}
	/**
	 * 验证验证码
	 * @param mobile type注册 1 找回密码 2,code
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement codecheck(String mobile, String type,String code) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "codecheck", "mobile",mobile,"type",type,"code",code);
	}
	/**
	 * 修改密码
	 * @param userid token password oldpass
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement setpass(int userid,String token, String password,String oldpass) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "setpass", "userid",userid,"token",token,"password",password,"oldpass",oldpass);
	}
	
	/**
	 * 忘记密码
	 * @param mobile password code
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement findpass(String mobile, String password,String code) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "findpass", "mobile", mobile, "password", password, "code", code);
	}
	
	/**
	 * 获取我的联系人
	 * @param userid token search pageid
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getlianxiren(int userid,String token, String search,int pageid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "getlianxiren", "userid",userid,"token",token,"search",search,"pageid",pageid);
	}
	
	/**
	 * 签到
	 * @param userid token
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement signin(int userid,String token) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "signin", "userid",userid,"token",token);
	}
	/**
	 * 修改个人信息headpic
	 * @param userid token 
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement updateinfo(int userid,String token, String name,String store,
			String phone,String nick,final Bitmap mHeadBitmap) throws BizFailure, MelveBexException {
		String url = buildRequestUrl(MODULE_NAME, TABLE_USER, "updateinfo");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if(mHeadBitmap!=null){
			mHeadBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			mHeadBitmap.recycle();
		}
		byte[] data = null;
		try {
			data = baos.toByteArray();
		} catch (Exception e) {
		}
		FormFile file = new FormFile(new ByteArrayInputStream(data), "headpic.jpg", "headpic", "application/octet-stream");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("token", token);
		params.put("name", name);
		params.put("store", store);
		params.put("phone", phone);
		params.put("nick", nick);
		return parseResponse(FormPost.post(url, params, file));
	}
	/**
	 * 搜索
	 * @param userid,token,search:搜索 ,pageid：页码
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getsearch(int userid,String token,String search,int pageid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "search","userid",userid,"token",token,"search",search,"pageid",pageid);
	}
	/**
	 * 查询号码是否为注册用户
	 * @param phoneNumber : phonelist字符串的手机号码
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getphonelist(int userid,String token,String phoneNumber) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "getphonelist", "userid",userid,"token",token,"phonelist",phoneNumber);
	}
	/**
	 * 获取对方的IM id
	 * @param userid token username
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement im(int userid,String token,String username) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "im", "userid",userid,"token",token,"username",username);
	}
	/**
	 * 添加联系人
	 * @param userid token id
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement addlianxiren(int userid,String token,int id) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "addlianxiren", "userid",userid,"token",token,"id",id);
	}
	/**
	 * 删除联系人
	 * @param userid token id
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement delete(int userid,String token, int id) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "delete", "userid",userid,"token",token,"shopid",id);
	}
	
}
