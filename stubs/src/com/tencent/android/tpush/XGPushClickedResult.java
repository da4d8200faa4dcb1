// Stand-in for the XG push SDK: the result of a tap on a push notification (the app reads none of its fields).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
