/*
 * Barcode scanner screen built on the zxing CaptureActivity. It titles the back button, shows a
 * dialog when the camera fails to open, and on a successful decode returns the decoder's bundle to
 * the caller with RESULT_OK, then closes.
 */
package com.lanmerel.jiaxin_v2.module;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.external.zxing.activity.CaptureActivity;
import com.framework.util.DialogTools;
import com.google.zxing.Result;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

public class JXQRCodeCaptureActivity extends CaptureActivity {

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    PuTextButton back = (PuTextButton)findViewById(R.id.tv_title);
    back.setText(getString(R.string.qr_code_or_barcode_scanning));
    back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
  }
  
  @Override
  protected void displayFrameworkBugMessageAndExit() {
    Dialog dialog = DialogTools.createJXDialog(this, 1,
			getString(R.string.hint),
			getString(R.string.open_camera_error),
			getString(R.string.confirm), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					// Confirming the error dialog closes the scanner, because it cannot work
					// without the camera.
					finish();
				}
			});
	dialog.show();
  }

	@Override
	public void handleDecode(Result rawResult, Bundle bundle) {
		
		super.handleDecode(rawResult, bundle);
		// Copies the extras from the bundle passed to handleDecode into the result intent, then
		// finishes so the caller's onActivityResult receives them.
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
  
}
