package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.resources.ColorIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;

/**
 * Call history adapter class
 */
public final class CallHistoryAdapter extends BaseAdapter {

	/**
	 * Call history source objects
	 */
	private final List sources;

	/**
	 * View contect
	 */
	private final Context context;

	/**
	 * Listener for information button
	 */
	private HistoryItemListener infoInvoker = null;

	/**
	 * Listener for delete button
	 */
	private HistoryItemListener deleteInvoker = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param sources
	 */
	public CallHistoryAdapter(final Context context, final List sources) {
		this.context = context;
		// The list is kept by reference, so changes made to it later show after
		// notifyDataSetChanged.
		this.sources = sources;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null source list counts as zero rows.
		final long start = PerformanceTimer.start();
		try {
			return sources != null
					? sources.size()
					: 0;
		} finally {
			PerformanceTimer.end(start);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Entries must be CallHistory, or the cast throws ClassCastException. A position out of
		// range throws from List.get.
		return sources != null
				? (CallHistory) sources.get(position)
				: null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return sources != null
				? position
				: 0;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CallHistory data = (CallHistory) getItem(position);
		final CallHistoryCell cell;

		// Only a CallHistoryCell is reused. Any other recycled view is dropped, and a new cell is
		// inflated.
		if ((convertView != null) && convertView instanceof CallHistoryCell) {
			cell = (CallHistoryCell) convertView;
		} else {
			cell = new CallHistoryCell(context);
		}

		// The cell is never null here. A null entry skips binding, so a reused cell keeps what it
		// last showed.
		if ((cell != null) && (data != null)) {
			cell.setContent(data);

			// Dynamic binding of listeners by historical record.
			cell.deleteButton.setOnClickListener(new CallHistoryClickListener(this, data,
					deleteInvoker));
			// The invokers are read at bind time. Setting a new invoker affects only rows bound
			// afterwards.
			cell.infomationButton.setOnClickListener(new CallHistoryClickListener(this, data,
					infoInvoker));
		}

		return cell;
	}

	/**
	 * Updates the delete button click listener.
	 * 
	 * @param listener
	 *            New listener
	 */
	public void setDeleteInvoker(final HistoryItemListener listener) {
		// Rows already on screen keep the old listener until they are bound again.
		this.deleteInvoker = listener;
	}

	/**
	 * Updates the infomation button click listener.
	 * 
	 * @param linsener
	 *            New listener
	 */
	public void setInfoInvoker(final HistoryItemListener linsener) {
		// Rows already on screen keep the old listener until they are bound again.
		this.infoInvoker = linsener;
	}

	/**
	 * Call history custom view class
	 */
	public static final class CallHistoryCell extends LinearLayout {

		/**
		 * Resource Id
		 */
		public static final int ResourceId = LayoutIds.call_history_rowdata;

		/** Icon image */
		private final ImageView icon;

		/** Subject text */
		private final TextView subject;

		/** Outline text */
		private final TextView outline;

		/** Information button */
		final ImageButton infomationButton;

		/** Delete button */
		final Button deleteButton;

		/** Call history object */
		private CallHistory history = null;

		/**
		 * コンストラクタ
		 * 
		 * @param context
		 *            表示コンテキスト
		 */
		public CallHistoryCell(final Context context) {
			// Delegates with null attributes.
			this(context, null);
		}

		/**
		 * コンストラクタ
		 * 
		 * @param context
		 *            表示コンテキスト
		 * @param attrs
		 *            画面属性
		 */
		public CallHistoryCell(final Context context, final AttributeSet attrs) {
			super(context);
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with this cell as the root attaches the layout to the cell. The
			// findViewById calls below depend on this.
			inflater.inflate(ResourceId, this);

			// Gets the view elements
			this.icon = (ImageView) this.findViewById(IdRes.call_history_icon);
			this.subject = (TextView) this.findViewById(IdRes.call_history_subject);
			this.outline = (TextView) this.findViewById(IdRes.call_history_outline);
			this.infomationButton = (ImageButton) this
					.findViewById(IdRes.call_history_info_button);
			this.deleteButton = (Button) this.findViewById(IdRes.call_history_delete_button);
		}

		/**
		 * Whether the record has a valid address service.
		 * 
		 * @return true if has valid address service.
		 */
		private boolean isValidAddressService() {
			// Requires setContent to have run, since history is null until then.
			return (history.getAddressService() != null);
		}

		/**
		 * Gets the Call history object.
		 * 
		 * @return Call history object.
		 */
		public CallHistory getHistory() {
			return this.history;
		}

		/**
		 * Sets the Call history object.
		 * 
		 * @param value
		 *            Call history object.
		 */
		public void setContent(final CallHistory value) {
			// Button rule: when the delete flag is set, only the delete button shows. Otherwise
			// the information button shows if an address service exists. visibleButton flips the
			// flag and applies the same rule.
			this.history = value;

			this.setBackgroundResource(ColorIds.callhistory_list_bgColor);

			// Sets images, subject and outline
			this.icon.setImageResource(this.history.getIconResource());
			this.subject.setText(this.history.getDisplaySubject());
			this.outline.setText(this.history.getDisplayDate());

			// Visiblity of information button
			this.infomationButton.setVisibility((this.isValidAddressService() && !this.history
					.getDeleteFlag())
					? View.VISIBLE
					: View.GONE);

			// Visibility of delete button
			this.deleteButton.setVisibility((this.history.getDeleteFlag())
					? View.VISIBLE
					: View.GONE);
		}

		/**
		 * Toggles the delete flag and updates the button visibility.
		 */
		public void visibleButton() {

			// Toggle the delete flag
			this.history.setDeleteFlag(!this.history.getDeleteFlag());

			// Visiblity of information button
			this.infomationButton.setVisibility((this.isValidAddressService() && !this.history
					.getDeleteFlag())
					? View.VISIBLE
					: View.GONE);

			// Visibility of delete button
			this.deleteButton.setVisibility((this.history.getDeleteFlag())
					? View.VISIBLE
					: View.GONE);
		}
	}
}
