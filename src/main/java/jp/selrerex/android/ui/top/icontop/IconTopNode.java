/*
 * Serializable node for the icon top screen, pairing a ServiceItem with an optional FolderItem.
 * The static methods keep the node list in two places: an activity global object and a Base64
 * string of Java serialization in SharedPreferences, both under the application's icon node key.
 * loadNodeListObject tries the global object first, then the preference, and merges the result
 * with the current service list. It then saves the list back through saveNodeListObject, which
 * also refreshes the global object. Lists of older record classes are turned into nodes by convert
 * during decoding.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.encoding.base64.Base64Codec;
import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.SerializationUtil;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public class IconTopNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private ServiceItem mServiceItem;
	private FolderItem mFolderItem;
	/**
	 * Being transient, this view is null after deserialization until rebuildView is called.
	 */
	private transient View mRootView;

	private boolean mManuallyAppended;

	private boolean mAsyncMode;

	public IconTopNode(Context context, ServiceItem serviceItem) {
		mServiceItem = serviceItem;
		mRootView = new View(context);
		mManuallyAppended = false;
		mAsyncMode = false;
	}

	public IconTopNode(Context context, ServiceItem serviceItem, FolderItem folderItem, boolean manuallyAppended) {
		mServiceItem = serviceItem;
		mFolderItem = folderItem;
		mManuallyAppended = manuallyAppended;
		// Unlike the two-argument constructor, this one accepts a null context and leaves the view
		// null.
		mRootView = (context == null) ? null : new View(context);
		mAsyncMode = false;
	}

	public void setmServiceItem(ServiceItem item){
		this.mServiceItem = item;
	}

	public ServiceItem getServiceItem(){
		return mServiceItem;
	}

	public FolderItem getFolderItem(){
		return mFolderItem;
	}

	public boolean getManuallyAppended(){
		return mManuallyAppended;
	}

	public boolean getAsyncMode() {
		return mAsyncMode;
	}

	public void setAsyncMode(boolean asyncMode) {
		mAsyncMode = asyncMode;
	}

	public View getRootView(){
		return mRootView;
	}

	/**
	 * A folder takes precedence over a service; a node with neither counts as a group.
	 */
	public NodeType getNodeType(){
		NodeType node = NodeType.NODE_GROUP;

		if ( mFolderItem != null ) {
			node = NodeType.NODE_FOLDER;
		}
		else if ( mServiceItem != null ) {
			node = NodeType.NODE_SERVICE;
		}
		return( node );
	}

	public void rebuildView(Context context){
		mRootView = new View(context);
	}

	public static ArrayList loadNodeListFromPreference(SharedPreferences pref, String tag){
		// A missing key yields an empty string, which the decoder turns into null.
		String encodedString = pref.getString(tag, "");

		PerformanceTimer.debug( "tag:[%s]encodedString:[%s]", tag, encodedString );
		return( loadNodeListFromEncodedString(encodedString) );
	}

	public static ArrayList loadNodeListFromEncodedString(String encodedString){
		ArrayList objectList = null;

		if ( encodedString == null || encodedString.length() == 0 ) return( null );

		ArrayList closeable_list = new ArrayList();
		try {
			byte[] rawStream = Base64Codec.decode( encodedString );
			// Each stream is recorded as soon as it is opened, so the finally block closes exactly
			// those that exist even if a later step throws.
			ByteArrayInputStream bais = new ByteArrayInputStream( rawStream );	closeable_list.add( bais );
			ObjectInputStream ois = new ObjectInputStream( bais );	closeable_list.add( ois );

			Object object = ois.readObject();

			objectList = convert( object );
		}
		catch( Throwable e ) {
			StackTraceElement [] elem = e.getStackTrace();
			for ( int i = 0, l = elem.length; i < l; i++ ) {
				PerformanceTimer.debug( "%s", elem[i].toString() );
			}
			PerformanceTimer.err( e );
		}
		finally {
			for( Object y : closeable_list ) {
				try {
					((Closeable)y).close();
				} catch (IOException e) {
					PerformanceTimer.err( e );
				}
			}
		}
		return( objectList );
	}

	@SuppressWarnings("unchecked")
	public static ArrayList loadNodeListObject(BaseActivity activity, List serviceList){
		final long nLogTime = PerformanceTimer.start();

		Context context = activity.getApplicationContext();
		ArrayList nodeObjectList = null;
		boolean resolved = false;

		final String recordId = activity.getSelrerexApplication().getIconNodeKey();

		Object globalObject = activity.getGlobalObject( recordId );
		// A cached list is returned as is, without decoding and without rebuilding views.
		if (globalObject != null && (globalObject instanceof ArrayList)) {
			// オブジェクトを取り出す
			nodeObjectList = ((ArrayList)globalObject);
			resolved = true;
		}

		if ( !resolved ) {
			try{
				nodeObjectList = loadNodeListFromPreference(
						activity.getSelrerexApplication().getAppPreferences(), recordId );
				if ( nodeObjectList != null ) {
					for ( IconTopNode node : (ArrayList<IconTopNode>)nodeObjectList ) {
						// Views are not serialized, so each decoded node needs a fresh one.
						node.rebuildView(context);
					}
				}
			}
			// エラーの場合処理続行する
			catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if ( nodeObjectList == null ) {
			// 新規作成
			PerformanceTimer.debug( "init Service to Node" );
			nodeObjectList = new ArrayList();
			for ( ServiceItem item : (List<ServiceItem>)serviceList ) {
				nodeObjectList.add( new IconTopNode( context, item ) );
			}
		}
		else {
			// マージ
			PerformanceTimer.debug( "merge Service to Node" );
			{
				ArrayList matchList = new ArrayList();

				// The merge keeps stored nodes, in stored order, whose service still exists, and
				// drops the rest; for example, stored [A, B] and services [B, C] give matches [B],
				// fresh [C], and a result of [B, C].
				for ( IconTopNode iconTopNode : (ArrayList<IconTopNode>)nodeObjectList ) {
					final ServiceItem sourceItem = iconTopNode.getServiceItem();

					final ServiceItem found = findMatchServiceItem( serviceList, sourceItem );
					if ( found != null ) {
						// The stored item is refreshed from the current one, so the node keeps its
						// folder and flags.
						iconTopNode.getServiceItem().updateItem( found );
						matchList.add( iconTopNode );
					}
				}

				ArrayList freshList = new ArrayList();
				for ( ServiceItem item : (List<ServiceItem>)serviceList ) {
					if ( matchServiceItemInTopNodeList( matchList, item ) == false ) {
						freshList.add( new IconTopNode( context, item ) );
					}
				}

				// The list is refilled in place, so the same object, possibly the cached global
				// one, holds the merged result.
				nodeObjectList.clear();
				nodeObjectList.addAll( matchList );
				nodeObjectList.addAll( freshList );
			}
		}

		saveNodeListObject( activity, nodeObjectList );

		PerformanceTimer.end( nLogTime );
		return( nodeObjectList );
	}

	public static void saveNodeListObject(BaseActivity activity, ArrayList nodeList){
		final long nLogTime = PerformanceTimer.start();

		SharedPreferences pref = activity.getSelrerexApplication().getAppPreferences();
		SharedPreferences.Editor editor = pref.edit();
		// For a null list nothing is written and commit is not called.
		if ( nodeList != null ) {

			final String recordId = activity.getSelrerexApplication().getIconNodeKey();

			activity.setGlobalObject( recordId, nodeList );

			try {
				byte[] rawStream = SerializationUtil.serialize( nodeList );
				final String encodedString = Base64Codec.encodeBytes( rawStream );
				PerformanceTimer.debug( "encodedString:[%s]", encodedString );

				editor.putString( recordId, encodedString );
			} catch (Throwable e) {
				PerformanceTimer.err( e );
				// Under Android's SharedPreferences, a null value removes the key, so the next
				// load sees an empty string and falls back to the service list.
				editor.putString( recordId, null );
			}
			finally{
				PerformanceTimer.debug( "finally!!" );
				// Because commit is in the finally block, it runs whether encoding succeeded or
				// not.
				editor.commit();
				PerformanceTimer.debug( "tag:[%s]encodedString:[%s]", recordId, pref.getString( recordId, "" ) );
			}
		}
		PerformanceTimer.end( nLogTime );
	}

	public static ArrayList tryconvert( Object list1, Object sample, Class cls ) {
		ArrayList retval;
		// Only the exact class of the first element is tested, by equality rather than instanceof,
		// so subclasses are not converted.
		if ( sample.getClass() == cls ) {
			PerformanceTimer.debug( "convert:" +cls.getName() );
			retval = new ArrayList();

			for ( Converter converter : (ArrayList<Converter>)list1 ) {
				// Every element is assumed to be a Converter whose convert returns an IconTopNode.
				retval.add( ((IconTopNode)converter.convert()) );
			}
		}
		else {
			PerformanceTimer.debug( "skip convert" );
			retval = ((ArrayList)list1);
		}
		return( retval );
	}

	/**
	 * データオブジェクトの変換
	 * @param object
	 * @return
	 */
	public static ArrayList convert( Object object ) {
		PerformanceTimer.debug( "deserialize shortcut" );
		ArrayList retval = null;
		if ( object != null ) {
			retval = ((ArrayList)object);
			// An empty list is returned unchanged.
			if ( retval != null && retval.size() != 0 ) {
				Object sample = retval.get( 0 );
				// The sample stays the original first element, so a PersistedNodeRecord list is
				// converted once in the first step and passes the V2 step unchanged; a list of
				// nodes passes both steps.
				Object sourceList1 = tryconvert( retval, sample, PersistedNodeRecord.class );
				Object sourceList2 = tryconvert( sourceList1, sample, PersistedNodeRecordV2.class );

				retval = ((ArrayList)sourceList2);
			}
		}
		return( retval );
	}

	private static ServiceItem findMatchServiceItem( List sourceList, ServiceItem sample ) {
		ServiceItem retval = null;
		for ( ServiceItem item : (List<ServiceItem>)sourceList ) {
			// Items are the same service when provider number, service id and URI all match.
			boolean match = ( ( item.getProviderNo() == sample.getProviderNo() )
					&& ( item.getServiceId() == sample.getServiceId() )
					&& ( item.getUri().equals( sample.getUri() ) ) );
			// The first match in sourceList is taken.
			if ( match == true ) {
				retval = item;
				break;
			}
		}
		return( retval );
	}

	private static boolean matchServiceItemInTopNodeList( List iconTopNodeList, ServiceItem item ) {
		boolean retval = false;
		for ( IconTopNode node : (List<IconTopNode>)iconTopNodeList ) {
			final ServiceItem sample = node.getServiceItem();
		    // This uses the same three-part test as findMatchServiceItem, but searches the
		    // services held by nodes.
		    boolean match = ( ( sample.getProviderNo() == item.getProviderNo() )
		    				&& ( sample.getServiceId() == item.getServiceId() )
		    				&& ( sample.getUri().equals( item.getUri() ) ) );
			if ( match == true ) {
				retval = true;
				break;
			}
		}
		return( retval );
	}
}
