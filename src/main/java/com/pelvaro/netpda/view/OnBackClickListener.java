/*
 * Callback the dialogs invoke on closing: true for accept, false for cancel or MENU.
 */
package com.pelvaro.netpda.view;

public interface OnBackClickListener {

    void onBackClickListener(boolean isClick);

}
