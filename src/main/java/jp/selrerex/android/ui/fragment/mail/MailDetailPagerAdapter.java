/*
 * Supplies one MailDetailLinkifyFragmentUX for each page of the detail pager. Each page gets its
 * index, the search condition, the whole mail list and the HTML mail interface flag as arguments,
 * and opens in full view mode. The constructor starts the inherited mail list empty.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.android.ui.util.ViewMode;

public class MailDetailPagerAdapter extends
		jp.selrerex.android.ui.fragment.MailDetailPagerAdapter {

	public MailDetailPagerAdapter(FragmentManager fm) {
		super(fm);
		mailList = new ArrayList<>();
	}

	@Override
	public Fragment getItem(int i) {
		Bundle args = new Bundle();
		args.putInt("CurrentIndex", i);
		args.putSerializable("SearchCondition", mSearchCondition);
		args.putSerializable("MailItemList",
				(Serializable) mData.getMailItemList());
		args.putBoolean("HtmlMailInterface", htmlMailInterFaceFlag);

		MailDetailFragmentUx fragment = new MailDetailLinkifyFragmentUX();

        fragment.setArguments(args);
        fragment.setViewMode(ViewMode.FULL_VIEW);

		return fragment;
	}
}
