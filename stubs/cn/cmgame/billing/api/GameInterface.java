package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the operator's billing SDK, which no registry serves. Billing always answers
 * unpaid (result 2) unless a test's own call to setResult says otherwise; exit asks with a plain
 * two-button dialog; music is on.
 */
public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static int result = 2;

	/** For tests only: the result code that doBilling reports (1 paid, 2 failed). */
	public static void setResult(int resultCode) {
		result = resultCode;
	}

	public static void doBilling(Context context, boolean music, boolean enhance, String billingIndex,
			String orderId, IPayCallback callback) {
		callback.onResult(result, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确定要退出吗")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
