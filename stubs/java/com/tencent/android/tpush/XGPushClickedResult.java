/* Stand-in for the XG push SDK (not served by any registry): a notification that was clicked (action type 0)
 * or cleared (2). */
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final String customContent;
	private final long actionType;

	public XGPushClickedResult(String customContent, long actionType) {
		this.customContent = customContent;
		this.actionType = actionType;
	}

	public String getCustomContent() {
		return customContent;
	}

	public long getActionType() {
		return actionType;
	}
}
