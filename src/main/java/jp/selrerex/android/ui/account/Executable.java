/*
 * Single-method command interface that lets mail actions be run through execute.
 */
package jp.selrerex.android.ui.account;

interface Executable {
    void execute();
}
