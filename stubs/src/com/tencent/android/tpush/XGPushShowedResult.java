// Stand-in for the XG push SDK: the result of a push notification being shown (the app reads none of its fields).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
