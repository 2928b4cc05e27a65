/*
 * Holds one node of the contact book menu tree: folder id, menu id, name, permission flags,
 * visibility, kind and child nodes. Nodes nest through addChild, so a tree is built by adding
 * children to their parents, and hasChild reports whether any were added. The menu id arrives as a
 * string and is stored as the FolderType that FolderType.getFolderType gives for it.
 */
package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FolderType;

/**
 * One folder of the contact book menu tree (organization, shared, personal, groups...).
 */
public class AddressHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mFolderId;
	/**
	 * Stays FolderType.UNKNOWN until setMenuId is called.
	 */
	private FolderType mMenuId = FolderType.UNKNOWN;
	private String mName;
	private boolean mCanNew;
	private boolean mCanSearch;
	private boolean mCanEditGroup;
	private boolean mVisible;
	/**
	 * Stays HolderType.UNKOWN until setType is called.
	 */
	private HolderType mType = HolderType.UNKOWN;
	/**
	 * Starts empty and is never replaced; getChildList returns this same list, so a caller adding
	 * to it changes the tree.
	 */
	private List mChildList = new ArrayList();

	public void addChild(AddressHolder child) { mChildList.add(child); }

	public boolean canEditGroup() { return mCanEditGroup; }
	public boolean canNew() { return mCanNew; }
	public boolean canSearch() { return mCanSearch; }

	public List getChildList() { return mChildList; }
	public String getFolderId() { return mFolderId; }
	public FolderType getMenuId() { return mMenuId; }
	public String getName() { return mName; }
	public HolderType getType() { return mType; }
	public boolean hasChild() { return !mChildList.isEmpty(); }
	public boolean isVisible() { return mVisible; }

	public void setCanEditGroup(boolean canEditGroup) { mCanEditGroup = canEditGroup; }
	public void setCanNew(boolean canNew) { mCanNew = canNew; }
	public void setCanSearch(boolean canSearch) { mCanSearch = canSearch; }
	public void setFolderId(String folderId) { mFolderId = folderId; }
	public void setMenuId(String menuId) { mMenuId = FolderType.getFolderType(menuId); }
	public void setName(String name) { mName = name; }
	public void setType(HolderType type) { mType = type; }
	public void setVisible(boolean visible) { mVisible = visible; }
}
