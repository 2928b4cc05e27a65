package jp.selrerex.android.ui.util;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one expandable list row. References are stored exactly as passed, with no
 * null checks, so each getter returns whatever the constructor or the matching setter last
 * received, including null.
 */
public class ExpandableListItemHolder {
	
	private ImageButton mExpanderButton;
	
	private ImageView mItemImage;
		
	private Button mItemButton;
	
	private TextView mNumView;
	
	private ViewGroup mChild;

	public ExpandableListItemHolder(ImageButton expanderButton, ImageView itemImage,
			Button button, TextView numView, ViewGroup child) {

		mExpanderButton = expanderButton;
		mItemImage = itemImage;
		mItemButton = button;
		mNumView =  numView;
		mChild = child;
	}

	/**
	 * @return the child
	 */
	public ViewGroup getChild() {
		return mChild;
	}

	/**
	 * @return the expanderButton
	 */
	public ImageButton getExpanderButton() {
		return mExpanderButton;
	}

	/**
	 * @return the itemButton
	 */
	public Button getItemButton() {
		return mItemButton;
	}

	/**
	 * @return the itemImage
	 */
	public ImageView getItemImage() {
		return mItemImage;
	}

	/**
	 * @return the numView
	 */
	public TextView getNumView() {
		return mNumView;
	}

	/**
	 * @param child the child to set
	 */
	public void setChild(ViewGroup child) {
		mChild = child;
	}

	/**
	 * @param expanderButton the expanderButton to set
	 */
	public void setExpanderButton(ImageButton expanderButton) {
		mExpanderButton = expanderButton;
	}

	/**
	 * @param itemButton the itemButton to set
	 */
	public void setItemButton(Button itemButton) {
		mItemButton = itemButton;
	}

	/**
	 * @param itemImage the itemImage to set
	 */
	public void setItemImage(ImageView itemImage) {
		mItemImage = itemImage;
	}

	/**
	 * @param numView the numView to set
	 */
	public void setNumView(TextView numView) {
		mNumView = numView;
	}	
	
}
