/*
 * On click, passes the cell's label and the input control's current value to the form's long-text
 * listener.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

import jp.selrerex.common.data.crm.Cell;
import jp.selrerex.common.data.crm.InputAreaControl;

class LongTextClickListener implements View.OnClickListener {
	final EntityObjectFormController form;
	final Cell cell;
	final InputAreaControl inputControl;
	LongTextClickListener(EntityObjectFormController form, Cell cell,
			InputAreaControl inputControl) {
		this.form = form;
		this.cell = cell;
		this.inputControl = inputControl;
	}
	@Override
	public void onClick(View v) {
		// The value is read at click time, so edits made after the view was built are included.
		form.mLongTextListener.onClick(cell.getLabel(), inputControl.getValue());
	}
}
