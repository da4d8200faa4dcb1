// Stand-in for the XG push SDK: the result of a device registration (the app reads none of its fields).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
