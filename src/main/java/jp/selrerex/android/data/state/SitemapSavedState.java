/*
 * Keeps the data needed to restore a sitemap or workspace screen: a flag telling whether the
 * sitemap was on display, two WorkspaceView values for navigation and form, an entity list, a view
 * configuration and an attribute grid. As a Serializable class, every object stored in these
 * fields must itself be serializable for the whole state to be written out.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.crm.AttributeGrid;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.ViewConfig;
import jp.selrerex.common.data.crm.WorkspaceView;

/**
 * ステータス復元用
 */
public class SitemapSavedState implements Serializable {

	private static final long serialVersionUID = 1L;

	// サイトマップ表示を行っていたかの判定
	private boolean mIsSitemap;

	// 以下ステータス復元に必要なデータを保持
	private WorkspaceView mNavigationData;
	private WorkspaceView mFormData;
	/**
	 * These three start as null, so their getters return null for any part not set before the
	 * state was saved.
	 */
	private EntityObjectList mEntityObjects = null;
	private ViewConfig mWorkspaceData = null;
	private AttributeGrid mGridData = null;

	public EntityObjectList getEntityObjects() {
		return mEntityObjects;
	}

	public WorkspaceView getFormData() {
		return mFormData;
	}

	public AttributeGrid getGridData() {
		return mGridData;
	}

	public WorkspaceView getNavigationData() {
		return mNavigationData;
	}

	public ViewConfig getWorkspaceData() {
		return mWorkspaceData;
	}

	public boolean isSitemap() {
		return mIsSitemap;
	}

	public void setEntityObjects(EntityObjectList mEntityObjects) {
		this.mEntityObjects = mEntityObjects;
	}

	public void setFormData(WorkspaceView mFormData) {
		this.mFormData = mFormData;
	}

	public void setGridData(AttributeGrid mGridData) {
		this.mGridData = mGridData;
	}

	public void setNavigationData(WorkspaceView mNavigationData) {
		this.mNavigationData = mNavigationData;
	}

	public void setSitemap(boolean mIsSitemap) {
		this.mIsSitemap = mIsSitemap;
	}

	public void setWorkspaceData(ViewConfig mWorkspaceData) {
		this.mWorkspaceData = mWorkspaceData;
	}

}
