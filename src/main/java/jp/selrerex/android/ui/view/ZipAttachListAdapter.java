/*
 * Extends the attachment list so the contents of a zip attachment can be shown inline beneath it.
 * addZipEntries inserts one ZipAttachItem per non-directory entry right after the parent row.
 * getView then decorates each row: it spins a progress icon while a zip is being expanded, and
 * indents entry rows and gives them a status icon. nextCharset cycles the charset used to decode
 * entry names and refreshes every entry row.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.state.FileBrowseUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.MailAttachInfo;
import jp.selrerex.common.data.mail.ZipArchiveEntry;

public class ZipAttachListAdapter extends AttachListAdapter {
  
  static public final String UTF8 = "UTF-8";
  
  /**
   * The charsets nextCharset cycles through; charsetIdx starts at 0, so names are first decoded as
   * MS932.
   */
  static public final String[] CHARSETS = {"MS932", UTF8};

  private SelrerexApplication mApplication;
  
  private int charsetIdx;
  
  private float dp;

  public ZipAttachListAdapter(Context context, List attachList, boolean status_show, boolean orientation_fix) {
    super(context, attachList, status_show, orientation_fix);
    
    float density = context.getResources().getDisplayMetrics().density;
    // Pixels per dp; for example, density 2.0 gives 2, so the 40dp entry indent becomes 80 pixels.
    dp = 1 * density;
    
    mApplication = (SelrerexApplication) context.getApplicationContext();
  }

  /**
   * 通常の添付の状態用アイコンを返す。
   * @param item 添付Item
   * @return アイコンのリソースId
   */
  private int getStatusImage(AttachInfo item) {
    
    int ret;
    ZipArchiveEntry entry = ((ZipAttachItem)item).getZipEntry();
    
    if ( entry.isConvert() )
    {
      // Convertible entries show a lock when encrypted and a success mark otherwise; all other
      // entries show the not-supported icon.
      ret = entry.isEncrypted() ? R.drawable.attach_status_lock :
              R.drawable.attach_status_success;
    }
    else
      ret = R.drawable.attach_status_notsupport;

    return ret;

  }
  
  /**
   * Zip解凍のアイコン状態を返す + Zip解凍中はアニメーションで車輪マークを回転させる
   */
  private int getZipStatusImage(AttachInfo item, ImageView status) {
    // Cleared first so a recycled row does not keep spinning from an earlier row.
    status.clearAnimation();
    
    if (item.getZipExpandState() == AttachInfo.EXPAND_FIN) {
      return R.drawable.accts;
    }

    if (item.getZipExpandState() == AttachInfo.EXPAND_DOING) {
      // Turns the icon through a full circle around its centre every 1000 ms, at a steady rate,
      // and repeats until the animation is cleared.
      RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(1000);
      animation.setRepeatCount(Animation.INFINITE);
      animation.setInterpolator(new LinearInterpolator());
      status.setImageResource(R.drawable.progress);
      status.startAnimation(animation);
      return R.drawable.progress;
    }

    return R.drawable.attach_status_notsupport;
  }
  
  /**
   * zipの中身を追加する
   * @param parent 親ファイル
   */
  public void addZipEntries(final MailAttachInfo parent) {
    int fileno = Integer.valueOf(parent.getFileNo());
    List arr = getAttachItemList();
    // Entries go right after the row whose file number matches the parent's; if no row matches,
    // insertion starts at position 1.
    int addpos = 1;
    for (int i = 0; i < arr.size(); i++) {
      AttachInfo info = (AttachInfo) arr.get(i);
      if( info.getFileNo() == fileno ){
        addpos = i + 1;
        break;
      }
    }
    
    for( ZipArchiveEntry entry : (List<ZipArchiveEntry>) parent.getZipEntries() )
    {
      ZipAttachItem zipAttachItem = new ZipAttachItem(parent,entry);
      // refresh runs before insertion because it fills in the file number and the name that the
      // row shows.
      zipAttachItem.refresh( CHARSETS[charsetIdx] );
      
      // Directory entries are refreshed but not added to the list.
      if ( !(zipAttachItem.getZipEntry().isDir()) )
        arr.add(addpos++, zipAttachItem);
    }
    
    setAttachItemList(arr);
  }

  /*
   * (非 Javadoc)
   * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    
    View v = super.getView(position, convertView, parent);
    AttachInfo item = (AttachInfo)getItem(position);
    
    ImageView status  = (ImageView) v.findViewById(R.id.AttachListRow_Status);
    // Padding is reset on every row because a recycled view may still carry an entry row's indent.
    v.setPadding(0,0,0,0);
    
    if( item.isZipExpand() ){
      status.setImageResource( getZipStatusImage(item, status) );
    } else if( item instanceof ZipAttachItem ) {
      
      ZipAttachItem zipAttachItem = (ZipAttachItem) item;
      ZipArchiveEntry entry = zipAttachItem.getZipEntry();
      
      String ext = FileBrowseUtil.extractExtension(item.getFilename());
      // The entry's conversion flag is overwritten with the FileBrowseUtil result for the file's
      // extension. The icon chosen next and the next refresh both use that flag.
      entry.setConvert( FileBrowseUtil.isBrowseable(ext,mApplication,entry.isConvert()) );
      
      status.clearAnimation();
      status.setImageResource(getStatusImage(item));
      
      int px = (int) (40 * dp);
      v.setPadding(px, 0, 0, 0);
      
    } else {
      status.clearAnimation();
    }

    return v;
  }
  
  /**
   * インデックスを次のものにする。
   */
  public void nextCharset() {
    
    // With two charsets the index alternates 0, 1, 0. Every entry row is then decoded again with
    // the new charset and the list is redrawn.
    if ( ++charsetIdx >= CHARSETS.length )
    {
      charsetIdx = 0;
    }
    
    List<AttachInfo> attachList = getAttachItemList();
    for( AttachInfo info : attachList )
    {
      if ( info instanceof ZipAttachItem )
      {
        ZipAttachItem zipAttachItem = (ZipAttachItem)info;
        zipAttachItem.refresh( CHARSETS[charsetIdx] );
      }
    }
    notifyDataSetChanged();
  }
  
}
