/*
 * Serializable pair of a provider number and a search list. The empty constructor leaves the
 * number at 0 and the list null until the setters run.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

public class ProviderSearchInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mProviderNo;
	private List mSearchList;

	public ProviderSearchInfo() {

	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public List getSearchList() {
		return mSearchList;
	}

	public void setProviderNo(int aValue) {
		this.mProviderNo = aValue;
	}

	public void setSearchList(List aValue) {
		this.mSearchList = aValue;
	}
}
