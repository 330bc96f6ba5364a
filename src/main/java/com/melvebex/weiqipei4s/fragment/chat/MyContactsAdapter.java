/*
 * Renders each ContactsInfo as a row with store name, main business list, avatar and a check box,
 * and keeps a shared list of ticked contacts in step with the boxes. The owner passes its
 * selection list through setmSelContact and overrides selContactsInfo and delContactsInfo. The
 * adapter calls these hooks after it has added an entry to that list or removed one from it.
 * Contacts are matched by getIm(), not by object identity.
 */
package com.melvebex.weiqipei4s.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.view.listview.MelveBexAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ViewHolder")
public abstract class MyContactsAdapter extends MelveBexAdapter {
	private Context context;
	private TextView name, signature;
	private ImageView avatar;
	private List<BaseModel> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private CheckBox check_box;
	private List<ContactsInfo> mSelectedContacts;

	/**
	 * Called after contactsInfo has been added to the selection list.
	 */
	abstract void selContactsInfo(ContactsInfo contactsInfo);

	/**
	 * Called after the matching entry has been removed from the selection list.
	 */
	abstract void delContactsInfo(ContactsInfo contactsInfo);

	public MyContactsAdapter(List<BaseModel> data,Context context) {
		super(data, context);
		this.data = data;
		this.context = context;
		// Placeholder until setmSelContact hands in the owner's list; ticks made before that call
		// go only into this private list.
		mSelContact = new ArrayList<ContactsInfo>();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_avatar) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_user_avatar)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_user_avatar) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型//
		.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
		.displayer(new FadeInBitmapDisplayer(0)) // 是否图片加载好后渐入的动画时间
		.build();
	}

	private List<ContactsInfo> mSelContact;

	public void setmSelContact(List<ContactsInfo> mSelContact) {
		this.mSelContact = mSelContact;
	}

	@Override
	public int getCount() {
		return data != null && data.size() > 0 ? data.size() : data.size();
	}

	@Override
	public Object getItem(int i) {
		return data != null && data.size() > 0 ? data.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no check state
		// carries over from a recycled row; the state comes only from mSelContact below.
		View view = View.inflate(context, R.layout.row_contact_checkbox, null);
		name = (TextView) view.findViewById(R.id.name);
		signature = (TextView) view.findViewById(R.id.signature);
		avatar = (ImageView) view.findViewById(R.id.avatar);
		check_box = (CheckBox) view.findViewById(R.id.check_box);
	ContactsInfo contactsInfo = (ContactsInfo) baseModelList.get(position);
		String showMajor = "";
		String[] dataMajor = contactsInfo.getMajor();
		if(dataMajor!= null&&dataMajor.length>0){
				for(int i=0;i<dataMajor.length;i++){
				showMajor+= dataMajor[i]+"  ";
				}
		}

		name.setText(contactsInfo.getStore() +"");

		String s= "";
		// Example: majors {"A","B"} give "主营：  A  B"; null or empty majors give "主营：" alone.
		for(int i=0;contactsInfo.getMajor()!=null&&i<contactsInfo.getMajor().length;i++){
			s+="  "+ contactsInfo.getMajor()[i];
		}
		signature.setText("主营：" + s);
		String url = contactsInfo.getHeadpic();

		imageLoader.displayImage("http://www.contacts-host.example"+url, avatar, options);
		view.setTag(position);

		// The tick is restored before the listener is attached, so this setChecked(true) does not
		// run the toggle logic.
		for (ContactsInfo contact : mSelContact) {
			if (contact.getIm().equals(contactsInfo.getIm())) {
				check_box.setChecked(true);
			}
		}
		check_box.setTag(contactsInfo);
		check_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				final ContactsInfo contactsInfo = (ContactsInfo) buttonView.getTag();
				// Toggles by membership, not by isChecked: a contact already in the list (same
				// getIm) is removed, otherwise it is added.
				Iterator<ContactsInfo> it = mSelContact.iterator();// 开始删除
				while (it.hasNext()) {
					ContactsInfo contactsInfo2 = it.next();
					if (contactsInfo2.getIm().equals(contactsInfo.getIm())) {
						mSelContact.remove(contactsInfo2);
						delContactsInfo(contactsInfo);
						// Returning right after the remove means the iterator is never advanced
						// over the changed list.
						return;
					}
				}
				// Reached only when no entry matched, so a contact is never added twice by this
				// path.
				mSelContact.add(contactsInfo);
				selContactsInfo(contactsInfo);
			}
		});
		return view;
	}

	private View.OnClickListener check = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
}
