// Stand-in helper shared by the ad SDK stand-ins (Google Mobile Ads, Audience Network, Chartboost,
// Unity Ads): posts their callbacks on the main thread and shows a full-screen ad as a plain Dialog.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdScreen {
	private AdScreen() {
	}

	/** Runs a callback on the main thread, as the ad SDKs call their listeners. */
	public static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	/** Shows the ad's text with an "Install" button (install runs) and a "Close" button (closes, then close runs). */
	public static Dialog show(Context context, String text, final Runnable install, final Runnable close) {
		final Dialog dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView label = new TextView(context);
		label.setText(text);
		layout.addView(label);
		Button installButton = new Button(context);
		installButton.setText("Install");
		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				install.run();
			}
		});
		layout.addView(installButton);
		Button closeButton = new Button(context);
		closeButton.setText("Close");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				close.run();
			}
		});
		layout.addView(closeButton);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
