/*
 * Single-method callback run when the user presses OK in an alert dialog shown by
 * Helper.showOKAlertDialog.
 */
package com.evdelin.app.utils;

public interface OKAlertDialogCallback {
    void onOKClicked();
}
