// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.IUiListener): not served on Maven Central.
package com.tencent.tauth;

/**
 * Result callback of a QQ request (share or login).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
