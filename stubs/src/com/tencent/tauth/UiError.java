// Stand-in for QQ connect: the error handed to IUiListener.onError (never sent by these stand-ins).
package com.tencent.tauth;

public class UiError {
}
