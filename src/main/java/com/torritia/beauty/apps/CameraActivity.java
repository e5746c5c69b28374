package com.torritia.beauty.apps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torritia.beauty.apps.fragments.CameraPreviewFragment;
import com.torritia.beauty.apps.fragments.CameraPreviewListener;
import com.torritia.beauty.apps.fragments.PhotoPreviewFragment;
import com.torritia.beauty.apps.settings.AppState;
import com.torritia.beauty.apps.ui.CameraConfirmListener;

import java.io.File;

/**
 * The camera screen: the live preview, then the photo preview of a shot, whose confirm opens the
 * editor on it.
 */
public class CameraActivity extends FragmentActivity implements CameraPreviewListener, CameraConfirmListener {

	/** Kept for a retake, so the preview comes back on the camera it was showing. */
	private final CameraPreviewFragment preview = new CameraPreviewFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		// The same preview instance is kept for onReshot, so its listener is set only once.
		preview.setListener(this);
		show(preview);
	}

	private void show(Fragment fragment) {
		// replace leaves one fragment in the container, and nothing is added to the back stack, so
		// BACK does not step back to the live preview.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}

	@Override
	public void onPhotoTaken() {
		PhotoPreviewFragment photo = new PhotoPreviewFragment();
		photo.setConfirmListener(this);
		show(photo);
	}

	@Override
	public void onConfirm() {
		Intent editor = new Intent(this, BeautyCameraActivity.class);
		// The editor reads the picture from the "uri" extra, built from AppState.photoPath as it
		// stands at confirm time.
		editor.putExtra("uri", Uri.fromFile(new File(AppState.photoPath)));
		startActivity(editor);
		// Finishing here means BACK from the editor does not come back to the camera.
		finish();
	}

	@Override
	public void onReshot() {
		show(preview);
	}

	@Override
	public void onCancel() {
		finish();
	}
}
