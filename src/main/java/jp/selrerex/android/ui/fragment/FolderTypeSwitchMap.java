/*
 * Maps each FolderType ordinal to a case number: MAIL 1, SENT 2, DRAFT 3, SERVICEDRAFT 4, TRASH 5;
 * every other folder type keeps 0.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.data.FolderType;

class FolderTypeSwitchMap {

	static final int[] map = new int[FolderType.values().length];
	
	static {
		
		// Each entry has its own try, so a constant that no longer exists at run time throws
		// NoSuchFieldError and leaves only its own slot at 0.
		try {
			map[FolderType.MAIL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			map[FolderType.SENT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}
		
		try {
			map[FolderType.DRAFT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			map[FolderType.SERVICEDRAFT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			map[FolderType.TRASH.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
			;
		}
	}


}
