/*
 * Keeps the caller's list as the shown data and filters it in place. getFilter copies the full
 * list into mAllList, publishResults refills mList with the matches, and clearing the query drops
 * the copy. The caller may delete rows while a filter is active, so notifyDataSetChanged compares
 * the last shown rows with mList and removes any that vanished from the copy, matching by
 * identity. getSections recomputes section letters from the current rows and caches them for the
 * position lookups.
 */
package com.melvebex.weiqipei4s.fragment.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表适配器。显示的就是调用者传入的那个 list：调用者按位置删除后 notifyDataSetChanged 即可。
 * 搜索时在同一个 list 上就地过滤（完整列表另存一份），清空搜索词后还原，所以按位置取到的始终是看到的那一行。
 * 分段为商家名称拼音的大写首字母（非字母为 #），供字母索引栏跳转。
 */
public class MyContactAdapter extends ArrayAdapter<ContactsInfo> implements SectionIndexer {
	/**
	 * The same object the caller passed and ArrayAdapter holds, so clearing and refilling it
	 * changes what the list shows.
	 */
	private List<ContactsInfo> mList;
	private int mResource;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	/** 过滤中时的完整列表，未过滤时为 null */
	private List<ContactsInfo> mAllList;
	/** 上次过滤结果，用于把调用者删除的行也从完整列表中删除 */
	private List<ContactsInfo> mShownList;
	/**
	 * True only while publishResults notifies, so the sync step does not mistake the filter's own
	 * refill for rows the caller deleted.
	 */
	private boolean mPublishing;
	private Filter mFilter;
	/**
	 * Filled by getSections; entry i of mSectionPositions is the first row of section i.
	 */
	private List<String> mSections = new ArrayList<String>();
	private List<Integer> mSectionPositions = new ArrayList<Integer>();

	public MyContactAdapter(Context context, int resource, List<ContactsInfo> objects) {
		super(context, resource, objects);
		mList = objects;
		mResource = resource;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar).showImageOnFail(R.drawable.default_user_avatar)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			holder = new ViewHolder();
			holder.header = (TextView) convertView.findViewById(R.id.header);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.signature = (TextView) convertView.findViewById(R.id.signature);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactsInfo contactsInfo = getItem(position);
		// Example: stores whose letters are A, B, B get headers A, B and none on the third row.
		String letter = getLetter(contactsInfo);
		// 每个字母的第一行显示字母标题
		if (position == 0 || !letter.equals(getLetter(getItem(position - 1)))) {
			holder.header.setText(letter);
			holder.header.setVisibility(View.VISIBLE);
		} else {
			holder.header.setVisibility(View.GONE);
		}
		holder.name.setText(contactsInfo.getStore());
		String showMajor = "";
		String[] dataMajor = contactsInfo.getMajor();
		if (dataMajor != null) {
			for (int i = 0; i < dataMajor.length; i++) {
				showMajor += dataMajor[i] + "  ";
			}
		}
		holder.signature.setText("主营：" + showMajor);
		String url = contactsInfo.getHeadpic();
		ImageLoader.getInstance().displayImage(StringUtil.isEmpty(url) ? null : "http://www.contacts-host.example" + url,
				holder.avatar, options);
		return convertView;
	}

	/**
	 * 商家名称拼音的大写首字母，非字母为 #
	 */
	static String getLetter(ContactsInfo info) {
		// A null item or an empty store name goes into the # section.
		if (info == null || info.getStore().length() == 0) {
			return "#";
		}
		// Only the first character is converted: 北 gives bei, upper-cased to B, while a digit
		// stays a digit and so gives #.
		String spells = ChineseToPY.getSpells(info.getStore().charAt(0) + "");
		if (spells.length() > 0) {
			char c = Character.toUpperCase(spells.charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	@Override
	public void notifyDataSetChanged() {
		// 过滤中调用者删除了行：同步删除完整列表中的这些行
		if (!mPublishing && mAllList != null && mShownList != null) {
			// Locked because the filter thread reads mAllList in performFiltering.
			synchronized (this) {
				for (ContactsInfo shown : mShownList) {
					// A row shown last time but now missing from mList was deleted by the caller,
					// so the same object is removed from the full list.
					if (!containsSame(mList, shown)) {
						removeSame(mAllList, shown);
					}
				}
				// The current rows become the baseline for the next comparison.
				mShownList = new ArrayList<ContactsInfo>(mList);
			}
		}
		super.notifyDataSetChanged();
	}

	private static boolean containsSame(List<ContactsInfo> list, ContactsInfo info) {
		for (ContactsInfo item : list) {
			// Compares identity, so two equal but distinct objects count as different rows.
			if (item == info) {
				return true;
			}
		}
		return false;
	}

	private static void removeSame(List<ContactsInfo> list, ContactsInfo info) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == info) {
				list.remove(i);
				// Removes only the first match.
				return;
			}
		}
	}

	@Override
	public Filter getFilter() {
		// 在主线程保存完整列表，过滤线程只读这份副本
		synchronized (this) {
			// The copy is taken once per filtering session and reused until the query is cleared.
			if (mAllList == null) {
				mAllList = new ArrayList<ContactsInfo>(mList);
			}
		}
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<ContactsInfo> all;
					synchronized (MyContactAdapter.this) {
						// Copied under the lock, so filtering works on a private list even if the
						// caller changes rows at the same time.
						all = mAllList == null ? new ArrayList<ContactsInfo>(mList) : new ArrayList<ContactsInfo>(mAllList);
					}
					List<ContactsInfo> values = new ArrayList<ContactsInfo>();
					String prefix = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					for (ContactsInfo info : all) {
						String store = info.getStore();
						// A row matches when the query is blank, when the name contains it
						// anywhere, or when its pinyin starts with it; for example, bei matches 北京
						// by its pinyin beijing.
						if (prefix.length() == 0 || store.toLowerCase().contains(prefix)
								|| ChineseToPY.getSpells(store).toLowerCase().startsWith(prefix)) {
							values.add(info);
						}
					}
					FilterResults results = new FilterResults();
					results.values = values;
					results.count = values.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					List<ContactsInfo> values = (List<ContactsInfo>) results.values;
					synchronized (MyContactAdapter.this) {
						// Refills the caller's list in place so it stays the list ArrayAdapter
						// displays.
						mList.clear();
						mList.addAll(values);
						if (constraint == null || constraint.toString().trim().length() == 0) {
							// 搜索词清空：list 已还原为完整列表
							mAllList = null;
							mShownList = null;
						} else {
							// Baseline for spotting rows the caller deletes while this filter is
							// active.
							mShownList = new ArrayList<ContactsInfo>(values);
						}
					}
					// The flag brackets the notify so its sync step is skipped.
					mPublishing = true;
					notifyDataSetChanged();
					mPublishing = false;
				}
			};
		}
		return mFilter;
	}

	@Override
	public Object[] getSections() {
		// Rebuilt from the current rows on each call, so sections follow filtering and deletions.
		mSections.clear();
		mSectionPositions.clear();
		for (int i = 0; i < getCount(); i++) {
			String letter = getLetter(getItem(i));
			if (!mSections.contains(letter)) {
				mSections.add(letter);
				// A letter already seen is not added again, so each section points at the first
				// row with that letter.
				mSectionPositions.add(i);
			}
		}
		return mSections.toArray(new String[mSections.size()]);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex < 0 || sectionIndex >= mSectionPositions.size()) {
			// Returns -1 for an index outside the last getSections result.
			return -1;
		}
		return mSectionPositions.get(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			// Positions out of range map to section 0.
			return 0;
		}
		if (mSections.isEmpty()) {
			// Builds the section cache on first use.
			getSections();
		}
		int index = mSections.indexOf(getLetter(getItem(position)));
		// A letter not in the cache falls back to section 0.
		return index < 0 ? 0 : index;
	}

	static class ViewHolder {
		TextView header;
		ImageView avatar;
		TextView name;
		TextView signature;
	}
}
