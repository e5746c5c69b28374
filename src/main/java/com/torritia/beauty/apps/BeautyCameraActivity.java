/*
 * Lets the user retouch one photo. The photo comes from a share or view intent, a "uri" extra or
 * saved state, and loading starts on a background thread. The result is shown in a GPUImageView
 * through a FaceBeautyFilterGroup whose output stage is an effect built by FilterFactory. Seek
 * bars and menu listeners write integer levels, rotation and flip flags into fields, and
 * applyEffects maps the levels to floats, pushes them into the group and re-renders. Worker
 * threads and seek bars report back through numbered messages on handler. Save and share start an
 * ImageExporter on a worker thread, unless needsRender is false and the last written JPEG still
 * exists.
 */
package com.torritia.beauty.apps;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torritia.beauty.apps.filter.FaceBeautyFilterGroup;
import com.torritia.beauty.apps.camera.CameraFacing;
import com.torritia.beauty.apps.dialogs.RateDialog;
import com.torritia.beauty.apps.filters.FilterFactory;
import com.torritia.beauty.apps.util.BitmapLoader;
import com.torritia.beauty.apps.util.BitmapOrientation;
import com.torritia.beauty.apps.settings.AppState;
import com.torritia.beauty.apps.settings.PreferenceReader;
import com.torritia.beauty.apps.ui.BeautyIndicatorDialog;
import com.torritia.beauty.apps.ui.MenuLayout;
import com.torritia.beauty.apps.ui.SeekBarPanel;
import com.torritia.common.AdConfig;
import com.torritia.common.BitmapCache;
import com.torritia.common.Diagnostics;
import com.torritia.common.DisplayUtils;
import com.torritia.common.ToastUtils;
import com.torritia.common.PathResolver;
import com.torritia.common.StorageUtils;
import com.torritia.analytics.AnalyticsTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class BeautyCameraActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * open beauty image
	 */
	Uri imageUri = null;

	/**
	 * saved image path
	 */
	private String savedPath = null;

	/**
	 * Receives message codes 102, 104, 105 and 107 from this class. For 105, the progress value
	 * travels in arg1, and the class removes pending 105 messages before each send.
	 */
	final Handler handler = new CameraHandler(this);
	
	/**
	 * Recycled through BitmapLoader and cleared in onDestroy.
	 */
	Bitmap originalBitmap = null;
	
	GPUImageView gpuImageView;

	/**
	 * Created lazily by ensureFilterGroup. setFilterType, showOriginal and showEdited replace only
	 * its output filter and keep the group itself.
	 */
	FaceBeautyFilterGroup beautyFilter = null;

	private FilterFactory filterFactory;
	
	/**
	 * Effect id handed to FilterFactory as a byte, and saved and restored under the key
	 * FilterType.
	 */
	private int filterType;
	
	private BitmapCache bitmapCache;
	
	SeekBarPanel seekBarPanel;
	
	BeautyIndicatorDialog beautyIndicator;

	MenuLayout menuLayout;
	/**
	 * Degrees; rotateRight and rotateLeft keep it a multiple of 90 from 0 to 270, and applyEffects
	 * turns it into a Rotation.
	 */
	int rotation = 0;
	boolean flipHorizontal;
	boolean flipVertical;
	/**
	 * Both start at -1 and feed computeDownscale, the FaceBeautyFilterGroup constructor and
	 * FilterFactory.createFilter.
	 */
	int imageWidth = -1;
	int imageHeight = -1;

	ProgressDialog progressDialog;

	TextView titleView;

	private ImageView backButton;

	private ImageView saveButton;

	private ImageView shareButton;

	private ImageView compareButton;

	private RelativeLayout imageWrap;

	/**
	 * Thumbnail copy made by loadScaledBitmap and handed to the filter layout by
	 * populateFilterLayout.
	 */
	private Bitmap previewBitmap;

	private ImageExporter exporter;

	/**
	 * 25 is the neutral level for brightness, contrast and saturation, where the getters below
	 * return 0, 1 and 1. smoothLevel runs from 0 to 10 on the smooth seek bar.
	 */
	int brightnessLevel, smoothLevel, contrastLevel, saturationLevel;
	static final int MODE_BRIGHTNESS = 0, MODE_SMOOTH = 1,
			MODE_CONTRAST = 2, MODE_SATURATION = 3;
	int currentMode = MODE_SMOOTH;
	/**
	 * Read back by hideSeekBarPanel when the panel is closed; smooth has no saved copy.
	 */
	int savedBrightness, savedContrast, savedSaturation;
	/**
	 * True while the compare view shows neutral values. shareOrSave restores the edits first when
	 * it is set, and applyEffects clears it.
	 */
	boolean showingOriginal;

	/**
	 * When false and savedPath still names an existing file, shareOrSave reuses that file.
	 * Rotation, flips, a filter change and the end of a seek bar drag set it to true.
	 */
	boolean needsRender = true;

	/**
	 * Chooses the default smooth level read from preferences: 5 when true, 0 when false.
	 */
	private boolean useDefaultSmooth = true;

	/**
	 * While true, onResume does not start a second load on top of the one onCreate started;
	 * setFirstResumeDone clears it.
	 */
	boolean firstResume = true;

	boolean rateTriggered = false;

	boolean saving = false;

	boolean exporting = false;

	boolean pendingRefresh = false;

	boolean isLoading = false;

	boolean isReleased = false;

	void clearFilterGroup() {
		beautyFilter = null;
	}

	void setFirstResumeDone() {
		firstResume = false;
	}

	void markRateTriggered() {
		rateTriggered = true;
	}

	@Override
	public final void prepareAds() {
		// Copies the ad identifiers from AdConfig into the fields the base activity reads.
		facebookPlacementId = AdConfig.placementId;
		facebookUnitId = AdConfig.unitId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup finishes the activity rather than leaving a half-built
		// screen.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.beauty);
			
			// With ads disabled the method stops right after setting the layout. onResume and
			// onPause return early on the same flag, so gpuImageView is never looked up or used.
			if (adDisabled) {
				return;
			}

			boolean startLoadImage = true;

			// A restored bundle carries the image Uri, so the intent is not parsed again on
			// recreation.
			if (savedInstanceState != null && savedInstanceState.containsKey("FilePath")) {
				imageUri = savedInstanceState.getParcelable("FilePath");
				startLoadImage = true;
			} else {
				// False means a ShareFileCopier thread is copying a stream and the load is not
				// started here, so imageUri may still be null.
				startLoadImage = handleIncomingIntent();
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);

			if (startLoadImage) {
				// If parsing found nothing, imageUri is null yet handleIncomingIntent returned
				// true, which ends the activity here.
				if (imageUri == null || "".equals(imageUri)) {
					Log.e("BeautyCameraActivity", "can not get file path!");
					finish();
					return;
				}
			}
			
			filterFactory = new FilterFactory(this);
			
			ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
	        // getMemoryClass is in megabytes. A class of 192 gives 8, and any class under 24 gives
	        // 0, which is raised to 1 before it reaches BitmapCache.
	        int memclass = am.getMemoryClass() / 24;
	        if(memclass <= 0) {
	        	memclass = 1;
	        }
	        
	        bitmapCache = new BitmapCache(memclass);

			brightnessLevel = 25;
			// Smooth comes from preferences, which shareOrSave writes, and the other levels start
			// at 25. Values in the bundle then override both.
			smoothLevel = PreferenceReader.getInt(this, "Smooth", useDefaultSmooth?5:0);
			contrastLevel = 25;
			saturationLevel = 25;

			if (savedInstanceState != null) {
				if (savedInstanceState.containsKey("FilterType")) {
					filterType = savedInstanceState.getInt("FilterType");
				}
				if (savedInstanceState.containsKey("Smooth")) {
					smoothLevel = savedInstanceState.getInt("Smooth");
				}
				if (savedInstanceState.containsKey("Brightness")) {
					brightnessLevel = savedInstanceState.getInt("Brightness");
				}
				if (savedInstanceState.containsKey("Contrast")) {
					contrastLevel = savedInstanceState.getInt("Contrast");
				}
				if (savedInstanceState.containsKey("Saturation")) {
					saturationLevel = savedInstanceState.getInt("Saturation");
				}
				
				if (savedInstanceState.containsKey("Rotate")) {
					rotation = savedInstanceState.getInt("Rotate");
				}
				if (savedInstanceState.containsKey("FlipHorizontal")) {
					flipHorizontal = savedInstanceState.getBoolean("FlipHorizontal");
				}
				if (savedInstanceState.containsKey("FlipVertical")) {
					flipVertical = savedInstanceState.getBoolean("FlipVertical");
				}
			}

			initViews();

			if (startLoadImage) {
				loadImageAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			System.gc();
		}
		
	}

	/**
	 * The override does nothing and does not call super. Saved values are therefore read only in
	 * onCreate, and the superclass restore of view state does not run.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("FilterType", filterType);
		outState.putInt("Smooth", smoothLevel);
		outState.putInt("Brightness", brightnessLevel);
		outState.putInt("Contrast", contrastLevel);
		outState.putInt("Saturation", saturationLevel);
		outState.putInt("Rotate", rotation);
		outState.putBoolean("FlipHorizontal", flipHorizontal);
		outState.putBoolean("FlipVertical", flipVertical);
		// These keys must match the ones onCreate reads.
		outState.putParcelable("FilePath", imageUri);

		super.onSaveInstanceState(outState);
	}

	final void initViews() {
		// The null check on imageWrap makes repeated calls do nothing, so listeners are attached
		// only once.
		if (imageWrap == null) {
			imageWrap = (RelativeLayout) findViewById(R.id.image_wrap);
			
			gpuImageView = (GPUImageView)findViewById(R.id.handle_image);
			
			// showBeautyIndicator later replaces this draw listener with a
			// BeautyIndicatorDrawListener.
			gpuImageView.getGPUImage().setDrawListener(new BeautyPreDrawListener(this));

			titleView = (TextView) findViewById(R.id.title);

			backButton = (ImageView) findViewById(R.id.back);
			backButton.setOnClickListener(this);

			saveButton = (ImageView) findViewById(R.id.save);
			saveButton.setOnClickListener(this);

			shareButton = (ImageView) findViewById(R.id.share);
			shareButton.setOnClickListener(this);

			compareButton = (ImageView) findViewById(R.id.compare);
			compareButton.setOnTouchListener(new CameraTouchListener(this));

			menuLayout = (MenuLayout) findViewById(R.id.menu);
			menuLayout.setListener(new BeautyTabListener(this));
			menuLayout.setColorSetListener(new ColorAdjustListener(this));
			menuLayout.setRotationSetListener(new RotationListener(this));
			
			// Runs before the seek bar listener is attached, so setting the progress here does not
			// post a message 105.
			initMenuState();

			menuLayout.getSmoothSeekBar().setOnSeekBarChangeListener(this);
			menuLayout.getFilterLayout().setListener(new BeautyCameraCallback(this));
			
			seekBarPanel = (SeekBarPanel) findViewById(R.id.seekbar_panel);
			seekBarPanel.setListener(new BeautyPanelListener(this));
			seekBarPanel.setOnSeekBarChangeListener(this);
			seekBarPanel.setTextFormatter(new BeautyValueFormatter(this));
		}
	}

	protected final void hideSeekBarPanel() {
		// Closing the panel restores the current mode's level and re-applies it through
		// setCurrentModeValue. MODE_SMOOTH has no case, so a smooth change made in the panel is
		// kept.
		menuLayout.setVisibility(View.VISIBLE);

		seekBarPanel.setVisibility(View.GONE);

		// restore the value that was active before the panel was opened
		switch (currentMode) {
		case MODE_BRIGHTNESS:
			brightnessLevel = savedBrightness;
			setCurrentModeValue(brightnessLevel);
			break;
		case MODE_CONTRAST:
			contrastLevel = savedContrast;
			setCurrentModeValue(contrastLevel);
			break;
		case MODE_SATURATION:
			saturationLevel = savedSaturation;
			setCurrentModeValue(saturationLevel);
			break;
		}
	}

	protected final void setFilterType(int filterType) {
		// Only a change of type does any work. The new type is stored before buildGpuFilter runs,
		// so the factory sees it, and a group built by ensureFilterGroup already uses it.
		if (this.filterType != filterType) {
			needsRender = true;
			this.filterType = filterType;

			if (beautyFilter != null) {
				beautyFilter.setOutputFilter(buildGpuFilter());
				gpuImageView.setFilter(beautyFilter);
			} else {
				ensureFilterGroup();
			}
			
			applyEffects();
		}
	}
	
	/**
	 * Smaller side times 10 over 320, in integer division: 1080 x 720 gives 7200 / 320 = 22, and a
	 * 320 px side gives 10.
	 */
	static int computeDownscale(int width, int height) {
		int downscale = 320;
		int minSide = Math.min(width, height);
		return minSide * 10 / downscale;
	}

	final GPUImageFilter buildGpuFilter() {
		return filterFactory.createFilter((byte) filterType, imageWidth, imageHeight);
	}
	
	protected final void populateFilterLayout() {
		// Requires imageUri to be set. The prefix is the encoded path plus an underscore, passed
		// along with previewBitmap and bitmapCache.
		String prefix = this.imageUri.getEncodedPath() + '_';
		menuLayout.getFilterLayout().setFilter(filterType, previewBitmap, bitmapCache, prefix);
	}

	/**
	 * Returns false only when a ShareFileCopier thread was started to copy a stream. It returns
	 * true otherwise, including when no usable Uri was found and imageUri stays null.
	 */
	private boolean handleIncomingIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// ACTION_SEND takes the EXTRA_STREAM Uri as given, without resolving it or checking
			// for a file.
			if (Intent.ACTION_SEND.equals(intent.getAction())) {
				Diagnostics.log("Intent/Share");
				AnalyticsTracker.trackEvent(this, "Intent", "Action", "Share");
				Bundle extras = intent.getExtras();
				if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
					imageUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
				}
			} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Diagnostics.log("Intent/View");
				AnalyticsTracker.trackEvent(this, "Intent", "Action", "View");
				Uri uri = intent.getData();
				// A Uri that resolves to an existing local file becomes a file Uri. Otherwise its
				// content stream is opened and copied on a worker thread.
				if (uri != null && !uri.getPath().trim().equals("")) {
					Diagnostics.log("View/path");
					String path = PathResolver.resolvePath(this, uri);
					if (path != null) {
						File file = new File(path);
						if (file.exists()) {
							AnalyticsTracker.trackEvent(this, "Intent", "View", "LocalFile");
							
							imageUri = Uri.fromFile(file);
						} else {
							Diagnostics.log("View/stream");
							
							AnalyticsTracker.trackEvent(this, "Intent", "View", "CloudFile");
							try {
								InputStream inputStream = getContentResolver()
										.openInputStream(uri);
								new Thread(new ShareFileCopier(this, this, inputStream)).start();
								// False tells onCreate not to start the load, because the copy
								// thread now holds the stream.
								return false;
							} catch (FileNotFoundException e) {
								// If the stream cannot be opened, control falls through to return
								// true with imageUri unset.
								e.printStackTrace();
							}
						}
					} else {
						Diagnostics.log("View/stream");
						
						AnalyticsTracker.trackEvent(this, "Intent", "View", "stream");
						try {
							InputStream inputStream = getContentResolver()
									.openInputStream(uri);
							new Thread(new ShareFileCopier(this, this, inputStream)).start();
							return false;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				Diagnostics.log("Intent/Noraml");
				AnalyticsTracker.trackEvent(this, "Intent", "Action", "Normal");
				
				// Any other action reads the Uri from the extra named uri and follows the same
				// file-or-copy logic as the view branch.
				Uri uri = (Uri) getIntent().getParcelableExtra("uri");
				if (uri != null && !uri.getPath().trim().equals("")) {
					String path = PathResolver.resolvePath(this, uri);
					Log.e("Photo URI", uri.toString());
					if (path != null) {
						Log.e("Photo URI path", path);
						File file = new File(path);
						if (file.exists()) {
							Diagnostics.log("LocalFile");
							
							imageUri = Uri.fromFile(file);
						} else {
							Diagnostics.log("CloudFile");
							
							try {
								InputStream inputStream = getContentResolver()
										.openInputStream(uri);
								new Thread(new ShareFileCopier(this, this, inputStream)).start();
								return false;
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					} else {
						Diagnostics.log("CloudFile");
						
						try {
							InputStream inputStream = getContentResolver()
									.openInputStream(uri);
							new Thread(new ShareFileCopier(this, this, inputStream)).start();
							return false;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		return true;
	}
	
	final void ensureFilterGroup() {
		// Builds the group only once; 0.016f equals what getSmoothValue returns at level 10.
		if (beautyFilter == null) {
			int downscale = computeDownscale(imageWidth, imageHeight);
			beautyFilter = new FaceBeautyFilterGroup(downscale, 0.016f, imageWidth, imageHeight);
			beautyFilter.setOutputFilter(buildGpuFilter());
			gpuImageView.setFilter(beautyFilter);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		AnalyticsTracker.trackScreenAll(this, "ImageBeautify");
	}
	
	@Override
	public void onResume() {
		super.onResume();

		Diagnostics.log("BCA/onResume");
		
		if (adDisabled) {
			return;
		}
		
		gpuImageView.onResume();
		
		// After the first resume, every later resume starts a fresh background load.
		if (!firstResume) {
			loadImageAsync();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Diagnostics.log("BCA/onPause");
		
		if (adDisabled) {
			return;
		}
		
		gpuImageView.onPause();
		
		Log.d("main", "BeautyCameraActivity is paused");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open seek bar panel, restoring its level; otherwise it leaves for
		// EntryActivity. Both cases return true, so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (seekBarPanel != null && seekBarPanel.getVisibility() == View.VISIBLE) {
				hideSeekBarPanel();
			} else {
				goBackToEntry();
			}
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			Diagnostics.log("BackHome");
			
			goBackToEntry();
			break;
		case R.id.share:
			Diagnostics.log("Share");
			
			AnalyticsTracker.trackEvent(this, "ImageBeautify", "Share", "Click");
			
			shareOrSave(true);
			
			break;
		case R.id.save:
			Diagnostics.log("Save");
			AnalyticsTracker.trackEvent(this, "ImageBeautify", "Save", "Click");
			
			shareOrSave(false);
			
			break;
		}
	}

	final void initMenuState() {
		// MODE_SMOOTH is the mode the smooth seek bar drives.
		currentMode = MODE_SMOOTH;

		menuLayout.getSmoothSeekBar().setProgress(smoothLevel);
		menuLayout.getSmoothSeekBar().setMax(10);
	}

	void rotateRight() {
		// Steps wrap at a full turn: 270 becomes 0.
		rotation = (rotation + 90) % 360;
		applyEffects();
		needsRender = true;
	}

	void rotateLeft() {
		// Adding 360 before the modulo makes 0 become 270 rather than -90.
		rotation = (rotation - 90 + 360) % 360;
		applyEffects();
		needsRender = true;
	}

	// flips along the screen axis, so a quarter turn swaps the stored flags
	void mirrorHorizontally() {
		if (rotation != 90 && rotation != 270) {
			flipHorizontal = !flipHorizontal;
		} else {
			flipVertical = !flipVertical;
		}
		applyEffects();
		needsRender = true;
	}

	void mirrorVertically() {
		if (rotation != 90 && rotation != 270) {
			flipVertical = !flipVertical;
		} else {
			flipHorizontal = !flipHorizontal;
		}
		applyEffects();
		needsRender = true;
	}

	void showOriginal() {
		AnalyticsTracker.trackEvent(this, "ImageBeautify", "Compare", "ShowBefore");
		// The group is built first in case compare is pressed before any edit. The neutral values
		// and a plain GPUImageFilter output then show the unedited image.
		ensureFilterGroup();
		FaceBeautyFilterGroup filter = beautyFilter;
		filter.setFaceSmooth(0.0f);
		filter.setSharpen(0.0f);
		filter.setSkinWhiten(1.0f);
		filter.setSaturation(1.0f);
		filter.setSkinTone(0.0f);
		filter.setOutputFilter(new GPUImageFilter());
		gpuImageView.setFilter(beautyFilter);
		gpuImageView.requestRender();
		showingOriginal = true;
	}

	void showEdited() {
		AnalyticsTracker.trackEvent(this, "ImageBeautify", "Compare", "ShowAfter");
		// Relies on the group that showOriginal created. applyEffects then pushes the current
		// levels again and clears showingOriginal.
		beautyFilter.setOutputFilter(buildGpuFilter());
		gpuImageView.setFilter(beautyFilter);
		applyEffects();
		showingOriginal = false;
	}
	
	public final float getBrightnessValue() {
		// Level 25 gives 0, level 50 gives 0.2 and level 0 gives -0.2.
		return 0.2f * (brightnessLevel - 25) / 25;
	}
	
	public final float getContrastValue() {
		// Level 0 gives 0.7, level 25 gives 1.0 and level 50 gives 1.3.
		return 1.0f + 0.3f * (contrastLevel - 25) / 25;
	}
	
	public final float getSaturationValue() {
		// Two straight pieces meet at 1.0 at level 25: level 0 gives 0 and level 50 gives 1.5.
		if(saturationLevel <= 25) {
			return 1.0f * saturationLevel / 25;
		} else {
			return 1.0f + 0.5f * (saturationLevel - 25) / 25;
		}
	}
	
	public final float getSmoothValue() {
		// Level 3 gives 0.0024, and level 5 gives 0.004, where the upper piece starts. Level 10
		// gives 0.004 + 0.012 = 0.016.
		if(smoothLevel <= 5) {
			return 0.008f * smoothLevel / 10;
		} else {
			return 0.004f + 0.012f * (smoothLevel - 5) / 5;
		}
	}
	
	public final float getSmoothIntensity() {
		// Level 0 turns the effect off. Level 2 gives 0.2 + 0.1 = 0.3, and level 10 gives 0.5.
		if(smoothLevel == 0) {
			return 0.0f;
		} else if(smoothLevel <= 5) {
			return 0.2f + 0.2f * smoothLevel / 4;
		} else {
			return 0.4f + 0.1f * (smoothLevel - 5) / 5;
		}
	}

	private void applyFilterValues() {
		ensureFilterGroup();
		Log.e("BC", "Brightness:" + getBrightnessValue() + " Contrast:" + getContrastValue() + " Smooth:" + getSmoothValue() + " Saturation" + getSaturationValue());
		
		if (beautyFilter == null) {
			handler.sendEmptyMessage(102);
		} else {
			// Brightness feeds setSharpen and contrast feeds setSkinWhiten. showOriginal resets
			// these same five setters to neutral values.
			beautyFilter.setSkinTone(getSmoothIntensity());
			beautyFilter.setFaceSmooth(getSmoothValue());
			beautyFilter.setSharpen(getBrightnessValue());
			beautyFilter.setSkinWhiten(getContrastValue());
			beautyFilter.setSaturation(getSaturationValue());
		}
	}

	private void shareOrSave(boolean share) {
		// The smooth level is written on every save or share, so the next onCreate starts from it.
		PreferenceReader.putInt(this, "Smooth", smoothLevel);

		// While the compare view is showing, the filter holds neutral values and an empty effect.
		// Both are restored here so the view shows the edits again.
		if (showingOriginal) {
			beautyFilter.setOutputFilter(buildGpuFilter());
			gpuImageView.setFilter(beautyFilter);
			applyFilterValues();
			gpuImageView.requestRender();
		}

		if (needsRender == false) {
			// reuse the previously exported file if it still exists
			boolean saved = false;
			
			if (savedPath == null) {
				saved = false;
			} else {
				File existFile = new File(savedPath);
				saved = existFile.exists();
			}
			
			if (saved) {
				// The share intent points at the existing JPEG, and a failure to open the chooser
				// is ignored.
				Uri uri = Uri.parse("file://" + savedPath);
				
				if (share) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent
							.putExtra(
									Intent.EXTRA_SUBJECT,
									getString(R.string.app_name));
					shareIntent
							.putExtra(Intent.EXTRA_TEXT,
									getString(R.string.share_pic_msg));
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.setType("image/jpeg");
					try {
						startActivity(Intent.createChooser(shareIntent,
								getString(R.string.share_title)));
					} catch (Exception e) {
					}
				} else {
					Message message = Message.obtain();
					message.what = 104;
					message.obj = getResources().getString(R.string.saved_text);
					handler.sendMessage(message);
				}
				
				return;
			} else {
				// A missing file forces a new export even though nothing changed.
				needsRender = true;
			}
		}

		// Kept in a field so onDestroy can cancel it.
		exporter = new ImageExporter(this, share);
		
		Diagnostics.log("ExportImage/Pre");
		new Thread(new ExportRunnable(exporter)).start();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Every mode is one of these four, so each change posts message 105 with the progress.
		// Removing pending 105 messages first keeps only the newest value queued during a fast
		// drag.
		if (currentMode == MODE_BRIGHTNESS || currentMode == MODE_CONTRAST
				|| currentMode == MODE_SMOOTH
				|| currentMode == MODE_SATURATION) {
			Message message = Message.obtain();
			message.arg1 = progress;
			message.what = 105;

			handler.removeMessages(105);
			handler.sendMessage(message);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sends the final position the same way and marks the result as needing a new export.
		Message message = Message.obtain();
		message.arg1 = seekBar.getProgress();
		message.what = 105;

		handler.removeMessages(105);
		handler.sendMessage(message);
		
		needsRender = true;
	}

	final void goBackToEntry() {
		// Sets the shared flag, then starts EntryActivity and finishes this activity.
		AppState.returnFromEditor = true;
		
		Intent entryIntent = new Intent(this, EntryActivity.class);
		startActivity(entryIntent);
		finish();
	}

	final Bitmap loadScaledBitmap() {
		Bitmap newOrin = null;

		Diagnostics.log("LoadOrigin");
		
		System.gc();

		Log.d("main", "width * height = " + DisplayUtils.getScreenWidth(this) + " * " + DisplayUtils.getScreenHeight(this));
		
		// Target lengths are tried largest first. An OutOfMemoryError moves on to the next length,
		// while any other exception or a null load returns the result so far.
		int[] lengthList = new int[]{ 720, 640, 480, 320};
		
		// retry with a smaller size when memory runs out
		for(int length : lengthList) {
			Bitmap orin = null;
			Bitmap flipOrin = null;

			try {
				orin = BitmapLoader.loadBitmap(this, imageUri, length, false);
				if (orin == null) {
					return newOrin;
				}
				
				orin = BitmapOrientation.rotateByExif(orin, imageUri.getPath());

				// When AppState records the front camera, the image is mirrored. The source is
				// recycled only when mirror returned a different bitmap.
				if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA) {
					flipOrin = BitmapLoader.mirror(orin);

					if (flipOrin != null && flipOrin != orin) {
						orin.recycle();
						orin = flipOrin;
					}
					flipOrin = null;
				}
				
				Log.d("main", "min lenght = " + length + ", width * height = " + orin.getWidth() + " * " + orin.getHeight());
				// Uses the larger of the two ratios, so the thumbnail covers at least 82 x 53 dp.
				previewBitmap = BitmapLoader.scale(orin, Math.max(1.0f * DisplayUtils.dpToPx(this, 82.0f) / orin.getWidth(), 1.0f * DisplayUtils.dpToPx(this, 53.0f) / orin.getHeight()));
				
				Bitmap displayOrin = null;

				if (orin != null && !orin.isRecycled()) {
					Diagnostics.log("displayScale");
					
					// Before layout, the image area is taken as the screen width by the screen
					// height minus 223 dp. Non-zero measured sizes of imageWrap replace these
					// values.
					int scaleHeight = DisplayUtils.getScreenHeight(this) - DisplayUtils.dpToPx(this, 223.0f);
					
					int scaleWidth = DisplayUtils.getScreenWidth(this);
					
					if (imageWrap.getWidth() != 0) {
						scaleWidth = imageWrap.getWidth();
					}

					if (imageWrap.getHeight() != 0) {
						scaleHeight = imageWrap.getHeight();
					}

					float widthScale, heightScale;
					
					widthScale = scaleWidth * 1.0f / orin.getWidth();
					heightScale = scaleHeight * 1.0f / orin.getHeight();

					// The smaller ratio fits the whole image. A 720 x 960 image in a 1080 x 1400
					// area gives 1.5 and about 1.458, so about 1050 x 1400.
					float displayScale = Math.min(widthScale, heightScale);

					displayOrin = BitmapLoader.scale(orin, displayScale);
					
					// If scaling fails, the unscaled bitmap is kept; otherwise the source is
					// recycled.
					if (displayOrin == null) {
						displayOrin = orin;
					} else {
						BitmapLoader.recycle(orin);
					}
				}

				newOrin = displayOrin;
				
				return newOrin;
			} catch(OutOfMemoryError e) {
				e.printStackTrace();
				
				BitmapLoader.recycle(orin);
				BitmapLoader.recycle(flipOrin);
				flipOrin = null;
			} catch(Exception e) {
				e.printStackTrace();
				
				BitmapLoader.recycle(orin);
				BitmapLoader.recycle(flipOrin);
				flipOrin = null;

				return newOrin;
			} finally {
				BitmapLoader.recycle(flipOrin);
				
				System.gc();
			}
		}
		
		return newOrin;
	}

	final void loadImageAsync() {
		// ImageLoadTask runs on a new thread, so the caller returns at once.
		System.gc();
		new Thread(new ImageLoadTask(this)).start();
	}

	void failAndGoBack(int messageId) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Throwable e) {
			}
		}
		// After the dialog is dismissed, the toast shows messageId and the user is sent back to
		// EntryActivity.
		ToastUtils.show(this, messageId);
		goBackToEntry();
		System.gc();
	}

	final void applyEffects() {
		// Levels are applied first, then rotation and flips, then one render request.
		// showingOriginal is cleared because the view now shows the edits.
		applyFilterValues();
		gpuImageView.setRotation(Rotation.fromInt(rotation), flipHorizontal, flipVertical);
		gpuImageView.requestRender();
		
		showingOriginal = false;
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Throwable e) {
				
			}
		}
	}

	void showProgress(String message) {
		progressDialog.setMessage(message);
		// The dialog is not shown while the activity is finishing, and errors from show are only
		// logged.
		if (!progressDialog.isShowing() && !isFinishing()) {
			try {
				progressDialog.show();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	void showBeautyIndicator() {
		// The indicator is created only while the field is null. A delayed message 105 carries
		// smoothLevel after one second, and the draw listener is replaced.
		if (beautyIndicator == null) {
			try {
				Diagnostics.log("showBeautyIndicator");
				beautyIndicator = new BeautyIndicatorDialog(this);
				beautyIndicator.show();

				Message message = Message.obtain();
				message.arg1 = smoothLevel;
				message.what = 105;
				handler.sendMessageDelayed(message, 1000L);

				gpuImageView.getGPUImage().setDrawListener(new BeautyIndicatorDrawListener(this));
			} catch (Throwable e) {
			}
		}
	}

	final void dismissBeautyIndicator() {
		if (beautyIndicator != null && beautyIndicator.isShowing()) {
			try {
				beautyIndicator.dismiss();
				// The field is cleared only after a successful dismiss, so a failed dismiss keeps
				// showBeautyIndicator from creating another.
				beautyIndicator = null;
			} catch (Throwable e) {
			}
		}
	}
	
	Uri saveBitmapToFile(Bitmap bitmap) {
		FileOutputStream out = null;
		File file = null;
		
		Uri uri = null;
		
		try {
			if (StorageUtils.isExternalStorageAvailable()) {
				File store = StorageUtils.getPictureDirectory(this);

				// The name is the current time in milliseconds plus .jpg, inside the pictures
				// directory from StorageUtils.
				String fileName = String
						.valueOf(new Date().getTime())
						+ ".jpg";

				file = new File(store, fileName);
				if (!file.exists()) {
					file.createNewFile();
				}

				Log.d("ExportImage", "write to file");
				out = new FileOutputStream(file);
				
				bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
				
				out.flush();
				out.close();
				
				BitmapLoader.recycle(bitmap);
			} else {
				// Without external storage, message 104 with the insert-card text is sent and null
				// is returned. The finally block still recycles the bitmap.
				Message message = Message.obtain();
				message.what = 104;
				message.obj = getResources()
						.getString(R.string.insert_sdcard_text);
				handler.sendMessage(message);
				
				return uri;
			}

			Log.d("ExportImage", "write to file succeed");
			
			// shareOrSave reuses this path while needsRender is false.
			savedPath = file.getAbsolutePath();

			Uri uriPath = Uri.fromFile(file);
			// The media scanner broadcast registers the new file with the media store.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					uriPath);
			sendBroadcast(intent);
			handler.sendEmptyMessage(107);
			Message message = Message.obtain();
			message.what = 104;
			message.obj = getResources().getString(R.string.saved_text);
			handler.sendMessage(message);

			uri = Uri.fromFile(file);
		} catch (Exception e) {
			// Any failure returns null. The bitmap is recycled on every path, so callers must not
			// use it afterwards.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			BitmapLoader.recycle(bitmap);
		}

		return uri;
	}

	void setCurrentModeValue(int value) {
		// The value goes to the level of the current mode, and applyEffects pushes it to the
		// filter at once.
		switch (currentMode) {
		case MODE_BRIGHTNESS:
			Log.d("main", "bright");
			brightnessLevel = value;
			break;
		case MODE_CONTRAST:
			Log.d("main", "tonal");
			contrastLevel = value;
			break;
		case MODE_SMOOTH:
			Log.d("main", "smooth");
			smoothLevel = value;
			break;
		case MODE_SATURATION:
			saturationLevel = value;
			break;
		}
		
		applyEffects();
	}

	// asks for a rating on the second visit only
	void showRatePromptIfNeeded() {
		rateTriggered = false;
		SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// A stored 0 becomes 1, then 1 becomes 2 and shows the dialog. After that 3 is computed
		// but never stored, so the count stays at 2 and the dialog does not appear again.
		int accessCount = preferences.getInt("ACCESS_COUNT", 0) + 1;
		if (accessCount <= 2) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("ACCESS_COUNT", accessCount);
			editor.commit();
			if (accessCount == 2) {
				RateDialog rateDialog = new RateDialog(this);
				rateDialog.setMessage(getString(R.string.rate_title));
				rateDialog.show();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		Diagnostics.log("BCA/destroy");
		
		Log.e("BCA", "destroy");
		
		// A running export is cancelled, dialogs are dismissed and the original bitmap is
		// recycled, all before super.onDestroy.
		if(exporter != null) {
			exporter.cancel();
		}
		
		dismissBeautyIndicator();
		dismissProgress();

		BitmapLoader.recycle(originalBitmap);
		
		originalBitmap = null;
		
		imageUri = null;
		
		System.gc();
		
		super.onDestroy();
	}
	
}
