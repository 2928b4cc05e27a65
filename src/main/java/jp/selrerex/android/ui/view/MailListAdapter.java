package jp.selrerex.android.ui.view;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.util.StringUtils;

/**
 * getCount and getItem read mList. Once mList is replaced, rows come from it and not from the list
 * given to the superclass.
 */
public class MailListAdapter extends ArrayAdapter<MailMessage> {

	protected LayoutInflater mInflater;
	protected List mList;
	protected FolderType mFolderType;
	private static float FONT_POWER_FROM = 1.0f;
	private static float FONT_POWER_SUBJECT = 0.9f;
	private static float FONT_POWER_BODY = 0.8f;
	private static float FONT_POWER_DATE = 0.8f;
	private static int FONT_COLOR_FROM = Color.BLACK;
	private static int FONT_COLOR_DATE = Color.BLACK;
	private static int FONT_COLOR_BODY = Color.GRAY;
	private static int FONT_COLOR_SUBJECT = Color.BLACK;
	private static int FONT_COLOR_ACTIVATED = Color.BLACK;
	protected Scale mScaleLevel;
	protected boolean mEditList = false;
	protected boolean mRead = false;
	/**
	 * -1 means no row shows its delete button. mDetailTargetPos uses -1 the same way for no
	 * highlighted row.
	 */
	protected int mDeleteTargetPos = -1;
	protected boolean mDeleteMode = true;
	protected DeleteBtnListener mDeleteBtnListener = null;
	protected ReadBtnListener mReadBtnListener = null;
	private int mDetailTargetPos = -1;

	public MailListAdapter(Context context, List list, FolderType ft) {
		this(context, list, ft, false);
	}

	public MailListAdapter(Context context, List list, FolderType ft,
			boolean editList) {
		super(context, ViewIds.MailList_ListView, list);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mList = list;
		mFolderType = ft;
		mEditList = editList;
	}

	private boolean getRead() {
		return this.mRead;
	}

	/**
	 * ステータスアイコンのリソースIDを返す
	 * 
	 * @param m
	 * @return リソースID
	 */
	final int getResouceId(MailMessage m) {

		// Codes 1 to 4 select the open or closed icon, each with or without an attachment. 256
		// selects no icon, 512 the progress icon, and any other value the open icon. Meeting
		// requests use the meeting variants.
		int mailStatus = m.getMailStatus();
		int resId = 0;
		if (m.isMeetingRequest()) {
			switch (mailStatus) {
			case MailMessage.READ_NO_ATTACH:
				resId = DrawableIds.mail_mtg_open;
				break;
			case MailMessage.UNREAD_NO_ATTACH:
				resId = DrawableIds.mail_mtg_close;
				break;
			case MailMessage.READ_WITH_ATTACH:
				resId = DrawableIds.mail_mtg_open_attach;
				break;
			case MailMessage.UNREAD_WITH_ATTACH:
				resId = DrawableIds.mail_mtg_close_attach;
				break;
			case StatusMail.STATUS_NONE:
				resId = DrawableIds.nil;
				break;
			case StatusMail.STATUS_WAITING:
				resId = DrawableIds.progress;
				break;
			default:
				resId = DrawableIds.mail_mtg_open;
				break;
			}
		} else {
			switch (mailStatus) {
			case MailMessage.READ_NO_ATTACH:
				resId = DrawableIds.mail_open;
				break;
			case MailMessage.UNREAD_NO_ATTACH:
				resId = DrawableIds.mail_close;
				break;
			case MailMessage.READ_WITH_ATTACH:
				resId = DrawableIds.mail_open_attach;
				break;
			case MailMessage.UNREAD_WITH_ATTACH:
				resId = DrawableIds.mail_close_attach;
				break;
			case StatusMail.STATUS_NONE:
				resId = DrawableIds.nil;
				break;
			case StatusMail.STATUS_WAITING:
				resId = DrawableIds.progress;
				break;
			default:
				resId = DrawableIds.mail_open;
				break;
			}
		}
		return resId;
	}

	private void setText() {
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public MailMessage getItem(int position) {
		return mList == null ? null : (MailMessage) mList.get(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * リストの選択済み項目を返す
	 * 
	 * @return 選択済みList<MailMessage>
	 */
	public List getSelectedItem() {
		long sta = PerformanceTimer.start();

		List list = new ArrayList();
		if (null != mList) {
			for (Object object : mList) {
				MailMessage item = (MailMessage) object;
				if (item.isSelected()) {
					list.add(item);
				}
			}
		}

		PerformanceTimer.end(sta);
		return list;
	}

	/**
	 * This is called when a list item is about to be drawn.
	 * 
	 * @param position
	 *            The position number of the drawing list item.
	 * @param convertView
	 *            A View object that can be reused or null if a new view has
	 *            have to be inflated.
	 * @param parent
	 *            This view group will be used as a parent for the new view in
	 *            this method automatically.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewGroup view;
		if (convertView == null) {
			view = (ViewGroup) mInflater.inflate(
					LayoutIds.maillist_item, parent, false);
		} else {
			view = (ViewGroup) convertView;
		}

		MailMessage m = (MailMessage) getItem(position);
		if (m != null) {
			// アイコン系の処理
			final ImageView icon = (ImageView) view
					.findViewById(ViewIds.MailItem_StatusImage);
			icon.setImageResource(getResouceId(m));
			
			// Status 512 spins the icon one turn per second about its centre, without end. Any
			// other status clears the animation, so a recycled row stops spinning.
			if (m.getMailStatus() == StatusMail.STATUS_WAITING) {
				//通信モード時は円形プログレスを表示する
				RotateAnimation rotate = 
					new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(1000);
				rotate.setRepeatCount(Animation.INFINITE);
				rotate.setInterpolator(new LinearInterpolator());	
				icon.startAnimation(rotate);
			} else {
				icon.clearAnimation();
			}
			
			// 下書きの場合は既読マークを表示しない
			final boolean isDraftView = (mFolderType == FolderType.DRAFT);

			// Draft rows never show as unread, whatever their read flag.
			final boolean isUnread = ((!m.isRead()) && (!isDraftView));

			// 件名
			final TextView txtSubject = (TextView) view
					.findViewById(ViewIds.MailItem_Subject);
			final String subject = m.getSubject();
			if (!StringUtils.isEmpty(subject)) {
				txtSubject.setText(subject);
			} else {
				txtSubject.setText(parent.getResources().getString(
						StringRes.MailItem_NoSubject));
			}

			// 日付
			String date = m.getSentDate();

			// "MM/DD hh:mm" is 11 characters. Only a longer date has '-' turned into '/', e.g.
			// "YYYY-MM-DD hh:mm" becomes "YYYY/MM/DD hh:mm".
			if ("MM/DD hh:mm".length() < date.length()) {
				date = m.getSentDate().replace('-', '/');
			}
			final TextView txtDate = (TextView) view
					.findViewById(ViewIds.MailItem_Date);
			txtDate.setText(date);

			// 送信元アドレス
			final TextView txtFrom = (TextView) view
					.findViewById(ViewIds.MailItem_From);
			MailAddress2 fromAddr = null;

			// Sent and draft folders show the first To recipient in the sender field.
			if ((mFolderType == FolderType.SENT) || (isDraftView)) {
				final List toList = m.getToAddressList();

				if (toList != null) {
					fromAddr = (MailAddress2) toList.get(0);
				}
			} else {
				fromAddr = m.getFromAddress();
			}

			if (fromAddr == null) {
				txtFrom.setText("");

			} else  {
				// An empty display name falls back to the bare address.
				if (StringUtils.isEmpty(fromAddr.getName())) {
					txtFrom.setText(fromAddr.getAddress());
				} else {
					txtFrom.setText(fromAddr.getName());
				}
			} 

			// 本文
			final TextView txtBody = (TextView) view
					.findViewById(ViewIds.MailItem_Body);
			String body = m.getTextBody();
			// An empty body uses INVISIBLE, not GONE, so the row keeps its height.
			if (StringUtils.isEmpty(body)) {
				txtBody.setVisibility(View.INVISIBLE);
			} else {
				// The preview is cut to 100 characters first. Newlines then become spaces to keep
				// it on one line.
				if (body.length() > 100) {
					body = body.substring(0, 100);
				}
				txtBody.setText(body.replaceAll("\n", " "));
				txtBody.setVisibility(View.VISIBLE);
			}

			final boolean isStatusMail = (m instanceof StatusMail);
			// チェックボックス
			final ImageView cbox = (ImageView) view
					.findViewById(ViewIds.MailItem_CheckBox);

			// The checkbox appears only in edit mode and never on a StatusMail row.
			if (mEditList && !isStatusMail) {
				if (m.isSelected()) {
					// チェックボックス ON
					cbox.setImageResource(DrawableIds.btn_checkbox_on);
				} else {
					// チェックボックス OFF
					cbox.setImageResource(DrawableIds.btn_checkbox_off);
				}
				cbox.setVisibility(View.VISIBLE);
			} else {
				cbox.setVisibility(View.GONE);
			}

			// 削除ボタン
			final Button deleteBtn = (Button) view
					.findViewById(ViewIds.MailItem_DeleteBtn);
			// A listener is attached on every bind, but the button shows only on the row at
			// mDeleteTargetPos.
			if ((mDeleteMode) && (!isStatusMail)) {
				deleteBtn.setOnClickListener(new DeleteButtonClickListener(this, m));
				if (position == mDeleteTargetPos) {
					deleteBtn.setVisibility(View.VISIBLE);
				} else {
					deleteBtn.setVisibility(View.GONE);
				}
			} else {
				deleteBtn.setVisibility(View.GONE);
			}

			// 画面サイズに応じて、UIのサイズを調整する
			UIScalableViewUtil.setScalableViewSize(view, mScaleLevel);

			// フォントサイズ調整
			float textSize = txtFrom.getTextSize() * FONT_POWER_FROM;
			txtFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textSize = txtDate.getTextSize() * FONT_POWER_DATE;
			txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textSize = txtSubject.getTextSize() * FONT_POWER_SUBJECT;
			txtSubject.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textSize = txtBody.getTextSize() * FONT_POWER_BODY;
			txtBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			// The detail row draws all four texts in the activated colour.
			if (position != mDetailTargetPos) {
				txtFrom.setTextColor(FONT_COLOR_FROM);
				txtDate.setTextColor(FONT_COLOR_DATE);
				txtSubject.setTextColor(FONT_COLOR_SUBJECT);
				txtBody.setTextColor(FONT_COLOR_BODY);
			} else {
				txtFrom.setTextColor(FONT_COLOR_ACTIVATED);
				txtDate.setTextColor(FONT_COLOR_ACTIVATED);
				txtSubject.setTextColor(FONT_COLOR_ACTIVATED);
				txtBody.setTextColor(FONT_COLOR_ACTIVATED);
			}

			// Bold is imitated with a text shadow. A shadow only changes drawing, so row
			// measurements stay the same.
			if (isUnread) {
				// 未読は太文字
				setBold(txtSubject);
				setBold(txtDate);
				setBold(txtFrom);
				setBold(txtBody);
			} else {
				// 既読は細文字
				unsetBold(txtSubject);
				unsetBold(txtDate);
				unsetBold(txtFrom);
				unsetBold(txtBody);
			}

			// アイコンタップで既読状態にする
			if (getRead()) {
				icon.setOnTouchListener(new ReadButtonTouchListener(this, m, icon,
						txtSubject, txtDate, txtFrom, txtBody));
			}

		} else {
			// A null item still gets scaled, so its row matches the size of the others.
			UIScalableViewUtil.setScalableViewSize(view, mScaleLevel);
		}

		// The detail row's background overrides the even and odd striping.
		if (position == mDetailTargetPos) {
			view.setBackgroundResource(DrawableIds.crmlist_activated);
		} else {
			if (position % 2 == 0)
				view.setBackgroundResource(DrawableIds.crmlist_even);
			else
				view.setBackgroundResource(DrawableIds.crmlist_odd);
		}

		return view;
	}

	/**
	 * 前始めの方の1行をよみこんだ後に、続きをよみこんだ時に前始めの方の1行だけに上書きして 行全体を再読み込みしない為のメソッド
	 * 
	 * @param pos
	 * @param mailItem
	 */
	public void put(int pos, MailMessage mailItem) {
		long sta = PerformanceTimer.start();
		// A pos past the end is ignored. The row is replaced in place and nothing is redrawn here.
		if ((mList != null) && mList.size() - 1 >= pos) {

			PerformanceTimer.debug("poition:%d MailItem:%s", pos, mailItem.toString());

			mList.set(pos, mailItem);
		}
		PerformanceTimer.end(sta);
	}

	/**
	 * アイテムを全て削除する。
	 */
	public void removeAll() {
		// A null list makes getCount return 0. Both positions reset so no stale row keeps its
		// highlight or delete button.
		mList = null;
		mDeleteTargetPos = -1;
		mDetailTargetPos = -1;
		notifyDataSetChanged();
	}

	/**
	 * アイテムの選択状態を全て解除する
	 */
	public void resetItemSelected() {

		// Only the item flags change. No redraw is triggered here.
		for (MailMessage item : (List<MailMessage>) mList) {
			item.setSelected(false);
		}

	}

	/**
	 * TextViewの文字表示を太文字にする
	 * 
	 * @param v
	 *            対象のTextView
	 */
	protected void setBold(TextView v) {
		// A 1px shadow offset by (1,1) in the text colour thickens the glyphs. unsetBold removes
		// it with radius 0.
		v.setShadowLayer(1, 1, 1, v.getCurrentTextColor());
	}

	public void setChoiceDetailMail(int pos) {
		long sta = PerformanceTimer.start();
		mDetailTargetPos = pos;

		notifyDataSetChanged();

		PerformanceTimer.end(sta);
	}

	/**
	 * 削除モードを設定する
	 * 
	 * @param deleteMode
	 */
	public void setDeleteMode(boolean deleteMode) {
		mDeleteMode = deleteMode;
		notifyDataSetChanged();
	}

	/**
	 * アイテムの削除可否状態を設定する
	 * 
	 * @param pos
	 *            スワイプ(タッチ)操作されたアイテムの位置
	 */
	public void setItemCanDelete(int pos) {
		// Touching the same row again hides its delete button. Touching another row moves the
		// button there.
		if ((mList != null) && (pos < mList.size())) {
			if (mDeleteTargetPos == pos) {
				mDeleteTargetPos = -1;
			} else {
				mDeleteTargetPos = pos;
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * アイテムの選択状態をトグルする
	 * 
	 * @param pos
	 *            タッチされたアイテムの位置
	 */
	public void setItemSelected(int pos) {
		if ((mList != null) && ((pos >= 0) && (pos < mList.size()))) {
			MailMessage item;

			item = (MailMessage) mList.get(pos);
			item.setSelected(!item.isSelected());

			notifyDataSetChanged();
		}
	}

	/**
	 * メールリストのデータを設定する
	 * 
	 * @param list
	 *            メッセージのリスト
	 */
	public void setMailList(List list) {
		// Both positions reset because they pointed into the old list.
		if (null == list) {
			mList = null;	
		} else {
			mList = list;
		}

		mDeleteTargetPos = -1;
		mDetailTargetPos = -1;
		notifyDataSetChanged();	
	}

	/**
	 * メールリストのデータを設定する
	 * 
	 * @param list
	 *            メッセージのリスト
	 * @param ft
	 *            対象フォルダのフォルダタイプ
	 */
	public void setMailList(List list, FolderType ft) {
		if (null == list) {
			mList = null;	
		} else {
			mList = list;
		}

		mDeleteTargetPos = -1;
		mDetailTargetPos = -1;
		mFolderType = ft;

		notifyDataSetChanged();	
	}

	/**
	 * もう見るなどで既存データに追加された時
	 * 
	 * @param list
	 */
	public void setMailListNoReset(List list) {
		// Positions are kept, since appended data leaves existing rows at the same indexes.
		mList = list;

		notifyDataSetChanged();
	}

	/**
	 * 削除ボタンのリスナーを設定する
	 * 
	 * @param l
	 *            削除ボタンリスナー
	 */
	public void setOnDeleteButtonListener(DeleteBtnListener l) {
		mDeleteBtnListener = l;
	}

	/**
	 * 既読状態にするのリスナーを設定する
	 * 
	 * @param l
	 *            既読ボタンリスナー
	 */
	public void setOnReadButtonListener(ReadBtnListener l) {
		mReadBtnListener = l;
	}

	/**
	 * アイコンタップ(既読)機能
	 * 
	 * @param r
	 */
	public void setRead(boolean r) {
		mRead = r;
	}

	/**
	 * 既読にした後の再描画のための処理
	 */
	public void setReadState() {
		long sta = PerformanceTimer.start();

		notifyDataSetChanged(); // 一覧を再描画

		PerformanceTimer.end(sta);
	}

	/**
	 * 画面サイズに適した拡大率を保持する。
	 * 
	 * @param scaleLevel
	 *            画面サイズの拡大率
	 */
	public void setScaleLevel(Scale scaleLevel) {
		mScaleLevel = scaleLevel;
	}

	/**
	 * TextViewの文字表示を標準にする
	 * 
	 * @param v
	 *            対象のTextView
	 */
	protected void unsetBold(TextView v) {
		v.setShadowLayer(0, 0, 0, v.getCurrentTextColor());
	}

}
