/* Stand-in for the XG push SDK (not served by any registry): result of a registration (never delivered here). */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
