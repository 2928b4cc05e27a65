/*
 * Lists the two execution modes a thread queue can run in.
 */
package jp.selrerex.android.ui.queue;

/**
 * スレッドキューの実行モードです。
 */
public enum QueueMode {
	StepBy,
	Multi
}
