/*
 * Shows each found store with its name, a subtitle chosen by flag, an avatar and an add button,
 * and sends the add request in the background when the button is pressed. A row counts as added
 * when its shop id is in mAddedIds or matches an entry of mHasContactsInfos. While a request is
 * running, its id stays in mAddingIds and the button is disabled. On success the id moves to
 * mAddedIds and addContactsInfo is called, and every change ends with notifyDataSetChanged so the
 * rows redraw.
 */
package com.melvebex.weiqipei4s.fragment.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 查找到的商家列表，每行一个添加按钮；已是联系人的行显示“已添加”。
 * 添加成功后回调 addContactsInfo，由调用者更新联系人缓存。
 */
public abstract class MyAddAdapter extends ArrayAdapter<ContactsInfo> {
	private Context context;
	private int mResource;
	private DisplayImageOptions options;
	/** true：副标题显示手机号（手机通讯录匹配）；false：显示主营 */
	private boolean flag;
	private List<ContactsInfo> mHasContactsInfos = new ArrayList<ContactsInfo>();
	/** 本页添加成功或正在添加的商家 */
	private Set<Integer> mAddedIds = new HashSet<Integer>();
	/**
	 * Holds ids with a request still running; onPostExecute removes the id whatever the outcome.
	 */
	private Set<Integer> mAddingIds = new HashSet<Integer>();

	/**
	 * Called from onPostExecute after a successful add, before the list redraws.
	 */
	abstract void addContactsInfo(ContactsInfo object);

	public MyAddAdapter(Context context, int resource, List<ContactsInfo> objects) {
		super(context, resource, objects);
		this.context = context;
		mResource = resource;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar).showImageOnFail(R.drawable.default_user_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setHasContactsInfos(List<ContactsInfo> hasContactsInfos) {
		// Null becomes an empty list, so isAdded can loop without a check.
		mHasContactsInfos = hasContactsInfos == null ? new ArrayList<ContactsInfo>() : hasContactsInfos;
		notifyDataSetChanged();
	}

	private boolean isAdded(ContactsInfo info) {
		if (mAddedIds.contains(info.getShopid())) {
			return true;
		}
		for (ContactsInfo has : mHasContactsInfos) {
			// Matched by shop id; null entries are skipped.
			if (has != null && has.getShopid() == info.getShopid()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Looks up the views once per inflated row and keeps them in the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(mResource, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.signature = (TextView) convertView.findViewById(R.id.signature);
			holder.btn = (Button) convertView.findViewById(R.id.btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContactsInfo contactsInfo = getItem(position);
		holder.name.setText(contactsInfo.getStore());
		if (flag) {
			holder.signature.setText("手机：" + (contactsInfo.getMobile() == null ? "" : contactsInfo.getMobile()));
		} else {
			String showMajor = "";
			String[] dataMajor = contactsInfo.getMajor();
			if (dataMajor != null) {
				for (int i = 0; i < dataMajor.length; i++) {
					// Each major is followed by two spaces; for example, [A, B] gives "A  B  ".
					showMajor += dataMajor[i] + "  ";
				}
			}
			holder.signature.setText("主营：" + showMajor);
		}
		String url = contactsInfo.getHeadpic();
		// An empty path passes null, so the loader shows the default avatar; otherwise the path is
		// appended to a fixed host prefix.
		ImageLoader.getInstance().displayImage(StringUtil.isEmpty(url) ? null : "http://www.contacts-host.example" + url,
				holder.avatar, options);

		if (isAdded(contactsInfo)) {
			holder.btn.setText("已添加");
			holder.btn.setEnabled(false);
			holder.btn.setBackgroundColor(0xFFCCCCCC);
		} else {
			holder.btn.setText("添加");
			// The button stays disabled while a request for this shop is running, so a second tap
			// cannot send a duplicate.
			holder.btn.setEnabled(!mAddingIds.contains(contactsInfo.getShopid()));
			holder.btn.setBackgroundColor(0xFF3B8BEA);
		}
		// The listener is set again on every bind because the view may have been recycled from
		// another row.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addContact(contactsInfo);
			}
		});
		return convertView;
	}

	// 添加联系人
	private void addContact(final ContactsInfo contactsInfo) {
		// Marked as running and redrawn before the request starts, so the button is disabled at
		// once.
		mAddingIds.add(contactsInfo.getShopid());
		notifyDataSetChanged();
		new EasyLocalTask<Void, Boolean>() {
			private String errorMsg;

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					return UserBiz.addlianxiren(contactsInfo.getShopid());
				} catch (BizFailure e) {
					// The code from a business failure becomes the toast text; other exceptions
					// fall back to the generic failure message.
					errorMsg = e.getCode();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				// Every exception path ends here and returns false, so onPostExecute shows a
				// failure toast.
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mAddingIds.remove(contactsInfo.getShopid());
				if (result) {
					Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
					mAddedIds.add(contactsInfo.getShopid());
					addContactsInfo(contactsInfo);
				} else {
					Toast.makeText(context, errorMsg != null ? errorMsg : "添加失败", Toast.LENGTH_SHORT).show();
				}
				notifyDataSetChanged();
			}
		}.execute();
	}

	static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView signature;
		Button btn;
	}
}
