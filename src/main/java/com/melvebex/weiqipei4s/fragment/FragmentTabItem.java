/*
 * Describes tabs as plain value objects, each pairing an icon drawable resource, a view ID
 * resource, a name string resource and the BaseTabFragment subclass for that tab. Three static
 * factories build fixed tab sets: four main-screen tabs and two five-entry order tab sets. Each
 * call returns a new ArrayList whose insertion order is the tab order, so a tab's list index is
 * its position. The two order sets share view IDs, names and fragment classes and differ only in
 * their icon drawables.
 */
package com.melvebex.weiqipei4s.fragment;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseTabFragment;
import com.melvebex.weiqipei4s.fragment.chat.ChatFragment;
import com.melvebex.weiqipei4s.fragment.contacts.ContactsFragment;
import com.melvebex.weiqipei4s.fragment.home.HomeFragment;
import com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabItem {
	/**
	 * Resource IDs from R are kept as raw ints, and nothing here checks that each one is of the
	 * right resource kind.
	 */
	private int tabIconID;
	private int tabViewID;
	private int tabNameID;
	/**
	 * Kept as a Class rather than an instance, so building a list creates no fragments; the bound
	 * limits entries to BaseTabFragment subclasses.
	 */
	private  Class<? extends BaseTabFragment> tabFragmentClass;
	
	/**
	 * Leaves the three IDs at 0 and the class null until the setters are called.
	 */
	public FragmentTabItem() {
	}

	public FragmentTabItem(int tabIconID, int tabViewID, int tabNameID, Class<? extends BaseTabFragment> tabFragmentClass) {
		this.tabIconID = tabIconID;
		this.tabViewID = tabViewID;
		this.tabNameID = tabNameID;
		this.tabFragmentClass = tabFragmentClass;
	}

	/**
	 * 获取主页分页标签相关的信息对象列表
	 */
	public static List<FragmentTabItem> getMainFragmentActTabItems() {
		// Main tabs go in the order home, chat, contacts, personal center, which gives indexes 0
		// to 3.
		List<FragmentTabItem> fragmentItems = new ArrayList<FragmentTabItem>();
		fragmentItems.add(new FragmentTabItem(R.drawable.main_tab_home_selector, R.id.fl_main_tab_home, R.string.main_tab_home,
				HomeFragment.class));
		fragmentItems.add(new FragmentTabItem(R.drawable.main_tab_chat_selector, R.id.fl_main_tab_chat, R.string.main_tab_chat,
				ChatFragment.class));
		fragmentItems.add(new FragmentTabItem(R.drawable.main_tab_contacts_selector, R.id.fl_main_tab_contacts, R.string.main_tab_contacts,
				ContactsFragment.class));
		fragmentItems.add(new FragmentTabItem(R.drawable.main_tab_personalcenter_selector, R.id.fl_main_tab_personalcenter, R.string.main_tab_personalcenter,
				PersonalCenterFragment.class));
		return fragmentItems;
	}
	
	/**
	 * 获取订单标签页面的信息对象列表,如果要修改个数或先后顺序直接修改以下代码即可
	 */
	public static List<FragmentTabItem> getOrderTabItems(){
		// Same view IDs, names and classes as getOrderListItems, but with different icon
		// drawables.
		List<FragmentTabItem> items = new ArrayList<FragmentTabItem>();
		//1. 待付款
		items.add(new FragmentTabItem(R.drawable.bepayment_nor, R.id.fl_personalcenter_order_tab_bepayment, R.string.order_be_payment,
				HomeFragment.class));
		//2. 待发货
		items.add(new FragmentTabItem(R.drawable.besend_nor, R.id.fl_personalcenter_order_tab_besend, R.string.order_be_send,
				ChatFragment.class));
		//3. 待收货
		items.add(new FragmentTabItem(R.drawable.bereceive_nor, R.id.fl_personalcenter_order_tab_bereceive, R.string.order_be_receive,
				ContactsFragment.class));
		//4. 已完成
		items.add(new FragmentTabItem(R.drawable.completed_nor, R.id.fl_personalcenter_order_tab_completed, R.string.order_completed,
				PersonalCenterFragment.class));
		//5. 退款/售后
		items.add(new FragmentTabItem(R.drawable.refund_nor, R.id.fl_personalcenter_order_tab_refund, R.string.order_refund,
				PersonalCenterFragment.class));
		return items;
	}
	

	/**
	 * 获取订单列表中的标签页面的信息对象列表,如果要修改个数或先后顺序直接修改以下代码即可
	 */
	public static List<FragmentTabItem> getOrderListItems(){
		// The fourth and fifth entries both name PersonalCenterFragment, so the fragment class
		// alone cannot tell them apart; use the list index or the view ID.
		List<FragmentTabItem> items = new ArrayList<FragmentTabItem>();
		//1. 待付款
		items.add(new FragmentTabItem(R.drawable.personalcenter_order_bepayment_selector, R.id.fl_personalcenter_order_tab_bepayment, R.string.order_be_payment,
				HomeFragment.class));
		//2. 待发货
		items.add(new FragmentTabItem(R.drawable.personalcenter_order_besend_selector, R.id.fl_personalcenter_order_tab_besend, R.string.order_be_send,
				ChatFragment.class));
		//3. 待收货
		items.add(new FragmentTabItem(R.drawable.personalcenter_order_bereceive_selector, R.id.fl_personalcenter_order_tab_bereceive, R.string.order_be_receive,
				ContactsFragment.class));
		//4. 已完成
		items.add(new FragmentTabItem(R.drawable.personalcenter_order_completed_selector, R.id.fl_personalcenter_order_tab_completed, R.string.order_completed,
				PersonalCenterFragment.class));
		//5. 退款/售后
		items.add(new FragmentTabItem(R.drawable.personalcenter_order_refund_selector, R.id.fl_personalcenter_order_tab_refund, R.string.order_refund,
				PersonalCenterFragment.class));
		return items;
	}
	
	public int getTabIconID() {
		return tabIconID;
	}
	/**
	 * Despite the parameter name, this writes tabIconID, the value getTabIconID returns.
	 */
	public void setTabIconID(int backgroundID) {
		this.tabIconID = backgroundID;
	}
	public int getTabViewID() {
		return tabViewID;
	}
	
	public void setTabViewID(int tabViewID) {
		this.tabViewID = tabViewID;
	}
	
	public int getTabNameID() {
		return tabNameID;
	}
	
	public void setTabNameID(int tabNameID) {
		this.tabNameID = tabNameID;
	}
	
	public Class<? extends BaseTabFragment> getTabFragmentClass() {
		return tabFragmentClass;
	}
	public void setTabFragmentClass(Class<? extends BaseTabFragment> tabFragmentClass) {
		this.tabFragmentClass = tabFragmentClass;
	}
}
