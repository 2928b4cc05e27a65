/*
 * Shows one tab of a serialized workspace view as an expandable recipient list. onCreate reads the
 * view and a tab index from the launching Intent, builds a RecipientListAdapter from that tab's
 * section group, and sends child-row taps to TemplateTargetChildClickListener. The navigation bar
 * keeps only its back button, which goes to TemplateTargetCancelListener, and the shared toolbar
 * is turned off.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.RecipientListAdapter;
import jp.selrerex.common.data.crm.SectionGroup;
import jp.selrerex.common.data.crm.WorkspaceView;

/**
 * <p>Description: テンプレート対象リスト画面</p>
 */
public class TemplateTargetListActivity extends TimerBaseActivity {
    
    /** ログ用タグ文字列*/
    static String TAG = "TemplateTargetListActivity";
    
    /** クリック時のアイテムIDを取得するキー */
    public static final String SELECT_ITEM_KEY = "ParyIdItem";
    /** リスト表示するworkspaceViewのキー */
    public static final String DATA_KEY = "ObjectDetailResponse";
    /** tabのインデックスを取得するキー */
    public static final String TAB_INDEX_KEY = "tabIndex";

    /** エクスパンダブルリストビュー */
    private ExpandableListView mListView;
    /** エクスパンダブルリストビューに表示するアダプター */
    RecipientListAdapter mAdapter;
    /** データ元となるワークスペースビュー */
    private WorkspaceView mFormData;

    /** 表示タブのインデックス */
    private int mTabIndex;

    /*
     * (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // コンテントビュー設定
        setContentView(LayoutIds.templatelist);

        // intentからワークスペースビュー、選択されたタブのインデックスを取得
        Intent intent = getIntent();
        // The caller must put a WorkspaceView under DATA_KEY, because the tab lookup below
        // dereferences it with no null check.
        mFormData = (WorkspaceView)intent.getSerializableExtra(DATA_KEY);
        // When TAB_INDEX_KEY is missing this is -1, which is not a valid position for the tab list
        // lookup, so callers must always pass a real index.
        mTabIndex = intent.getIntExtra(TAB_INDEX_KEY, -1);

        // 表示アダプター設定
        SectionGroup _SectionGroup = (SectionGroup)mFormData.getFormView().getTabList().get(mTabIndex);
        // The tab entry is cast to SectionGroup, so the chosen tab must hold one; the inherited
        // scale level is passed on to the adapter.
        mAdapter = new RecipientListAdapter(this, _SectionGroup, getScaleLevel());

        // フォームタイトル設定
        TextView _TextView = (TextView)findViewById(IdRes.TemplateList_Title);
        _TextView.setText(getString(StringIds2.TemplateTargetList_Title));
        // エクスパンダブルリストビュー設定
        mListView = (ExpandableListView)findViewById(IdRes.TemplateList_ExpandableList);
        mListView.setAdapter(mAdapter);
        // アイテムクリック時ののリスナーを設定
        TemplateTargetChildClickListener clickLis = new TemplateTargetChildClickListener(this);
        // Only child rows get this listener; group rows keep the ExpandableListView default of
        // expanding and collapsing.
        mListView.setOnChildClickListener(clickLis);

        // navigationバー上のBackボタン設定、Doneボタンは非表示
        Button _Button = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_BackBtn);
        _Button.setOnClickListener(new TemplateTargetCancelListener(this));
        _Button = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_DoneBtn);
        // GONE also removes the button from the layout, so the bar offers going back as its only
        // action.
        _Button.setVisibility(View.GONE);

        // 共通のツールバー機能を無効化
        killToolbar();
    }
}
