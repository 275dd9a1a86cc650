/*
 * Holds a component name with integer-keyed boolean results, and renders both as one line of text.
 */
package app.component.result;

import android.content.ComponentName;

import java.util.HashMap;

/**
 * 保存元件名稱及以整數為鍵的布林結果。
 */
public final class CustomNotificationObserver {

	// 元件名稱。
	public ComponentName componentName;
	// 以整數為鍵的布林結果。
	public HashMap<Integer, Boolean> results = new HashMap<>();

	@Override
	public final String toString() {
		// A null componentName prints as "null"; results prints in map form, e.g. {1=true}.
		return "componentName=" + componentName + ",result=" + results;
	}

}
