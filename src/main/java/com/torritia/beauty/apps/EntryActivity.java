/*
 * Routes the three home controls through one onClick switch keyed on view id, and gives each its
 * own touch listener as well. A gallery pick comes back through onActivityResult under PICK_IMAGE
 * and is forwarded to BeautyCameraActivity under the extra "uri", the same extra CameraActivity
 * uses for a taken shot. BACK is consumed and handed to ExitPromote; onPromoteClosed and exitApp
 * are package-private, so other classes in this package can call them.
 */
package com.torritia.beauty.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.ExitPromote;
import com.torritia.analytics.AnalyticsTracker;
import com.torritia.beauty.apps.settings.AppState;

/**
 * Home screen: the camera, a picture from the gallery into the editor, and the settings. BACK
 * shows the exit promotion, which ends the app.
 */
public class EntryActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult; results carrying any other code open nothing.
	 */
	static final int PICK_IMAGE = 1;

	TextView homeButton;

	TextView secondButton;

	ImageView alphaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);

		homeButton = (TextView) findViewById(R.id.home_button);
		homeButton.setOnClickListener(this);
		homeButton.setOnTouchListener(new HomeButtonTouchListener(this));

		secondButton = (TextView) findViewById(R.id.second_button);
		secondButton.setOnClickListener(this);
		secondButton.setOnTouchListener(new SecondButtonTouchListener(this));

		alphaView = (ImageView) findViewById(R.id.alpha_view);
		alphaView.setOnClickListener(this);
		alphaView.setOnTouchListener(new AlphaTouchListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		AnalyticsTracker.trackScreenAll(this, "Entry");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_button:
			startActivity(new Intent(this, CameraActivity.class));
			break;
		case R.id.second_button:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// The chooser wraps ACTION_GET_CONTENT so the user picks the source app; its answer
			// returns to onActivityResult tagged with PICK_IMAGE.
			startActivityForResult(Intent.createChooser(pick, getString(R.string.pick_picture)), PICK_IMAGE);
			break;
		case R.id.alpha_view:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All four checks must hold: a cancelled pick, or a result with no intent or no Uri,
		// leaves this screen as it is.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// a picture from the gallery is not a front-camera shot, so it is not mirrored
			AppState.cameraFacing = null;
			Intent editor = new Intent(this, BeautyCameraActivity.class);
			editor.putExtra("uri", data.getData());
			startActivity(editor);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes BACK, so the default handling, which would finish this
			// screen, does not run.
			ExitPromote.show(this, new PromoteCallback(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void onPromoteClosed() {
		AnalyticsTracker.trackEvent(this, "ExitPromote", "Close", "");
	}

	final void exitApp() {
		finish();
	}
}
