// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.UiError): not served on Maven Central.
package com.tencent.tauth;

/**
 * Error reported to an {@link IUiListener}.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
