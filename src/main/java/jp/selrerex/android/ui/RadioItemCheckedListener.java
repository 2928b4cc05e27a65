/*
 * Uses one listener per radio item: when its button becomes checked, it passes that item's value
 * to the modal screen.
 */
package jp.selrerex.android.ui;

import android.widget.CompoundButton;

import jp.selrerex.android.ui.view.NameValueItem;

/**
 * ラジオボタンのクリックリスナ
 */
class RadioItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    
    NameValueItem item;
    RadioModalActivity activity;
    
    RadioItemCheckedListener(RadioModalActivity activity, NameValueItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback also fires when a button is unchecked; that case is ignored, so only the
        // newly chosen item reports its value.
        if (isChecked) {
            // ラジオボタンが選択された
            activity.updateRadioButton(item.getValue());
        }        
    }
}
