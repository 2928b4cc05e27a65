/*
 * Single-method callback that receives one untyped item.
 */
package jp.selrerex.common.util.callback;

public interface ObjectCallback {
    void accept(Object item);
}
