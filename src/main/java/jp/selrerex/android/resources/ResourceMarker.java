package jp.selrerex.android.resources;

/** リソースIDを持たない空のクラス */
public final class ResourceMarker{}
