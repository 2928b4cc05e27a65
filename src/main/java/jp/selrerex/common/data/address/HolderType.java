package jp.selrerex.common.data.address;

/**
 * Kind of a contact book holder, taken from its menu id.
 */
public enum HolderType {
	ORGANIZATION,
	SHARED,
	PERSONAL,
	GROUPHOLDER,
	GROUP,
	MAKE_PHONECALL,
	UNKOWN,
}
