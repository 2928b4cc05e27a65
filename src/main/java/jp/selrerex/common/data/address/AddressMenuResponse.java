package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * Contact book menu tree: the top-level holders, each with its child holders.
 */
public class AddressMenuResponse extends ServerResponse {

	private static final long serialVersionUID = 1L;

	private List mMenuList = new ArrayList();

	public void addMssHolder(AddressHolder holder) { mMenuList.add(holder); }

	public List getMenuList() { return mMenuList; }
}
