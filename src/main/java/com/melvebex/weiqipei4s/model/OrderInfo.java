/*
 * Builds an order record from a server JSON object, including a nested shop and a list of
 * shipment-tracking entries, and carries it between Android components as a Parcelable. The JSON
 * constructor copies each present key into a field. It builds the shop through ContactsInfo's own
 * JSON constructor and the tracking list through GoodsInterflowInfo, one entry per array element.
 * Once the server time is stored, processTime compares it with the stored shouhuo_time and writes
 * a Chinese countdown text into shengyushijian, which no JSON key sets directly. setStore turns an
 * empty or literal "null" name into "", and parceling goes through QuickSetParcelableUtil.
 */
package com.melvebex.weiqipei4s.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单实体信息类
 */
public class OrderInfo extends BaseModel implements Parcelable {

	private int shopid;
	private int grade;
	private String store;
	private String im;
	private String orderid;
	private String money;
	private int status;
	private String img;
	private String createtime;
	private String tel;
	private String statusmsg;
	private int type;
	private String shouhuo_time;
	private int customid;
	private int userid;
	private String express;
	private String express_num;
	private String payprice;
	private String coupon;
	private ContactsInfo shop;
	private List<GoodsInterflowInfo> wuliu;
	/**
	 * Derived text only. It is "" when either time is missing and a countdown or near-expiry
	 * notice when time remains. It stays untouched (null for a fresh object) when the time has
	 * passed or a date fails to parse.
	 */
	private String shengyushijian;
	private String server_time;// 服务器时间
	private int yanchi_status;
	private int num;
	private String address;
	private int paytype;

	public OrderInfo() {

	}

	public OrderInfo(JSONObject orderJsonData) {

		// One catch spans all keys. A JSONException, for example from a non-numeric "status" or a
		// "shop" value that is not object text, ends the parse and leaves every later key unread.
		try {
			if (orderJsonData.has("paytype")) {
				setPaytype(orderJsonData.getInt("paytype"));
			}
			if (orderJsonData.has("shopid")) {
				setShopid(orderJsonData.getInt("shopid"));
			}
			if (orderJsonData.has("grade")) {
				setGrade(orderJsonData.getInt("grade"));
			}
			if (orderJsonData.has("store")) {
				setStore(orderJsonData.getString("store"));
			}
			if (orderJsonData.has("im")) {
				setIm(orderJsonData.getString("im"));
			}

			// 订单编号
			if (orderJsonData.has("orderid")) {
				setOrderid(orderJsonData.getString("orderid"));
			}

			// 金额
			if (orderJsonData.has("money")) {
				setMoney(orderJsonData.getString("money"));
			}

			// 状态
			if (orderJsonData.has("status")) {
				setStatus(orderJsonData.getInt("status"));
			}

			// 图片
			if (orderJsonData.has("img")) {
				setImg(orderJsonData.getString("img"));
			}

			// 创建时间
			if (orderJsonData.has("createtime")) {
				setCreatetime(orderJsonData.getString("createtime"));
			}

			// 电话
			if (orderJsonData.has("tel")) {
				setTel(orderJsonData.getString("tel"));
			}

			if (orderJsonData.has("statusmsg")) {
				setStatusmsg(orderJsonData.getString("statusmsg"));
			}

			if (orderJsonData.has("type")) {
				setType(orderJsonData.getInt("type"));
			}

			if (orderJsonData.has("shouhuo_time")) {
				setShouhuo_time(orderJsonData.getString("shouhuo_time"));
			}

			// 服务器时间
			if (orderJsonData.has("server_time")) {
				setServer_time(orderJsonData.getString("server_time"));
				// Must run after "shouhuo_time" is stored above. If the shouhuo_time read were
				// moved below this call, processTime would see null and always produce "".
				processTime();
			}
			if (orderJsonData.has("customid")) {
				setCustomid(orderJsonData.getInt("customid"));
			}
			// 买家Id
			if (orderJsonData.has("userid")) {
				setUserid(orderJsonData.getInt("userid"));
			}

			if (orderJsonData.has("express")) {
				setExpress(orderJsonData.getString("express"));
			}

			if (orderJsonData.has("express_num")) {
				setExpress_num(orderJsonData.getString("express_num"));
			}

			if (orderJsonData.has("payprice")) {
				setPayprice(orderJsonData.getString("payprice"));
			}

			if (orderJsonData.has("coupon")) {
				setCoupon(orderJsonData.getString("coupon"));
			}

			// 设置店铺
			if (orderJsonData.has("shop")) {
				String shopStr = orderJsonData.getString("shop");
				// getString returns the nested object's text, which is parsed again into a
				// JSONObject for ContactsInfo; an empty value leaves shop null.
				if (!StringUtil.isEmpty(shopStr)) {
					ContactsInfo shop = new ContactsInfo(new JSONObject(shopStr));
					setShop(shop);
				}
			}

			if (orderJsonData.has("wuliu")) {
				String wuliuStr = orderJsonData.getString("wuliu");
				// processWuliuData catches its own JSONException, so bad tracking data leaves
				// wuliu null without stopping the remaining keys.
				processWuliuData(wuliuStr);
			}

			// 延迟验配订单的状态
			if (orderJsonData.has("yanchi_status")) {
				setYanchi_status(orderJsonData.getInt("yanchi_status"));
			}

			// 数量
			if (orderJsonData.has("num")) {
				setNum(orderJsonData.getInt("num"));
			}

			// 设置地址
			if (orderJsonData.has("address")) {
				setAddress(orderJsonData.getString("address"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@SuppressLint("SimpleDateFormat")
	private void processTime() {

		String shouhuo = getShouhuo_time();
		String server = getServer_time();

		if (StringUtil.isEmpty(shouhuo) || StringUtil.isEmpty(server)) {
			setShengyushijian("");
		} else {

			SimpleDateFormat shouhuoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// Milliseconds per second, minute, hour and day; a day is 86,400,000, which still fits
			// in an int.
			int ss = 1000;
			int mi = ss * 60;
			int hh = mi * 60;
			int dd = hh * 24;

			try {
				// Both strings must match yyyy-MM-dd HH:mm:ss. A ParseException is caught below
				// and leaves shengyushijian as it was.
				Date shouhuoDate = shouhuoFormat.parse(shouhuo);
				Date serverDate = serverFormat.parse(server);

				long shouhuoTime = shouhuoDate.getTime();
				long nowTime = serverDate.getTime();

				long shengyuTime = shouhuoTime - nowTime;

				// A zero or negative gap sets nothing, so shengyushijian keeps its previous value.
				if (shengyuTime > 0) {

					// Splits the gap into whole days, hours and minutes and drops the seconds. For
					// example, 93,900,000 ms gives day 1, hour 2, minute 5 and the text
					// 还剩1天2小时5分自动收货.
					long day = shengyuTime / dd;
					long hour = (shengyuTime - day * dd) / hh;
					long minute = (shengyuTime - day * dd - hour * hh) / mi;

					// With no days or hours left and under ten minutes remaining, for example 9
					// minutes 59 seconds (minute 9), the short notice replaces the countdown.
					if (day == 0 && hour == 0 && minute < 10) {
						setShengyushijian("即将自动收货");
					} else {
						setShengyushijian("还剩" + day + "天" + hour + "小时" + minute + "分自动收货");
					}

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 处理物流数据
	 * @param wuliuData 物流数据的 JSON 数组字符串
	 */
	private void processWuliuData(String wuliuData) {

		if (!StringUtil.isEmpty(wuliuData)) {
			// The list is assigned only after every element parses, so one element that is not an
			// object discards the whole list rather than keeping a partial one.
			List<GoodsInterflowInfo> reuslt = new ArrayList<GoodsInterflowInfo>();
			try {
				JSONArray wuliuJA = new JSONArray(wuliuData);
				for (int i = 0; i < wuliuJA.length(); i++) {
					GoodsInterflowInfo goodsInterflowInfo = new GoodsInterflowInfo(wuliuJA.getJSONObject(i));
					reuslt.add(goodsInterflowInfo);
				}
				setWuliu(reuslt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reading and writing both go through QuickSetParcelableUtil, so the two sides must stay in
	 * step for this class.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {

		@Override
		public OrderInfo createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, OrderInfo.class);
		}

		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		QuickSetParcelableUtil.write(dest, this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {

		// Normalizes when the value is stored, whereas ContactsInfo does it on read, so getStore
		// never returns null once this setter has run.
		if (store == null || store.length() == 0 || store.trim().equals("null")) {
			store = "";
		}
		this.store = store;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getStatusmsg() {
		return statusmsg;
	}

	public void setStatusmsg(String statusmsg) {
		this.statusmsg = statusmsg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShouhuo_time() {
		return shouhuo_time;
	}

	public void setShouhuo_time(String shouhuo_time) {
		this.shouhuo_time = shouhuo_time;
	}

	public int getCustomid() {
		return customid;
	}

	public void setCustomid(int customid) {
		this.customid = customid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getExpress_num() {
		return express_num;
	}

	public void setExpress_num(String express_num) {
		this.express_num = express_num;
	}

	public String getPayprice() {
		return payprice;
	}

	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public ContactsInfo getShop() {
		return shop;
	}

	public void setShop(ContactsInfo shop) {
		this.shop = shop;
	}

	public List<GoodsInterflowInfo> getWuliu() {
		return wuliu;
	}

	public void setWuliu(List<GoodsInterflowInfo> wuliu) {
		this.wuliu = wuliu;
	}

	public String getShengyushijian() {
		return shengyushijian;
	}

	public void setShengyushijian(String shengyushijian) {
		this.shengyushijian = shengyushijian;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getYanchi_status() {
		return yanchi_status;
	}

	public void setYanchi_status(int yanchi_status) {
		this.yanchi_status = yanchi_status;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

}
