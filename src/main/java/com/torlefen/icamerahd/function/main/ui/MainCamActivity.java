/*
 * Hosts the camera screen. onCreate builds the controller, the preview thread, the filter manager
 * and storage, looks up the views, and attaches each control's listener class; those listeners
 * call back into the package-private fields and methods here. Photos go through captureHandler,
 * which posts the capture to the camera thread, saves the frame and refreshes the gallery button
 * on the UI thread. Recording is started and timed through uiHandler messages. Static fields such
 * as isVideoPaused and canSave are shared with the listener classes, and a local broadcast opens
 * the splash screen while the activity lives.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.icamerahd.R;
import com.torlefen.icamerahd.function.main.filter.FilterAdapter;
import com.torlefen.icamerahd.function.main.filter.FilterManager;
import com.torlefen.icamerahd.function.main.filter.helper.FilterType;
import com.torlefen.icamerahd.function.main.glessential.CameraController;
import com.torlefen.icamerahd.function.main.glessential.CameraPreview;
import com.torlefen.icamerahd.function.main.ui.module.TakePhotoButton;
import com.torlefen.icamerahd.function.main.util.BitmapSaver;
import com.torlefen.icamerahd.function.main.util.FileNameUtil;
import com.torlefen.icamerahd.function.main.util.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The camera screen. Its controls' listeners are the classes beside it, each named for its control.
 */
public class MainCamActivity extends Activity {
    /**
     * MSG_CAPTURE goes to captureHandler and the other two codes go to uiHandler; each handler
     * returns false for codes it does not own.
     */
    static final int MSG_CAPTURE = 0;
    static final int MSG_START_RECORDING = 275;
    static final int MSG_RECORD_TICK = 276;
    /**
     * Thumbnails are scaled to this width and keep the frame's aspect ratio.
     */
    static final int THUMBNAIL_WIDTH = 100;

    /**
     * Display height over width, set in onCreate; for example, 1920/1080 gives about 1.78.
     */
    static float aspectRatio;
    static boolean isVideoTimerEnabled;
    /**
     * Copied from isSaving on each refreshCameraState call.
     */
    static boolean canSave;
    static boolean isVideoPaused;

    CameraController cameraController;
    CameraPreview cameraPreview;
    FilterManager filterManager;
    FilterAdapter thumbnailAdapter;
    FilterAdapter filterAdapter;
    StorageHelper storageHelper;
    GalleryPanel galleryPanel;
    CollageComposer collageComposer;
    TakePhotoButton shutterButton;
    ImageView recordButton, compareButton, filterButton, exposureLockButton, moreButton;
    ImageView galleryButton, floatingView, reviewView;
    View bottomView, recordIndicator, filterPanel, filterRow, exposureBar, isoBar, whiteBalanceBar;
    View topIndicator, blockerView, nightModeView, flashView;
    TextView messageView, videoTimeView;
    Handler uiHandler, captureHandler;
    CountDownTimer countdownTimer;
    ObjectAnimator videoTimerAnimator;
    /**
     * Thirteen settings slots that all start as "off", copied into an ArrayList because the list
     * from nCopies cannot be changed.
     */
    List<String> settingsList = new ArrayList<String>(Collections.nCopies(13, "off"));
    boolean isLocked, isBlocked, isVideoMode, isLongPressing, isRecording, isSaving;
    boolean isFilterApplied, isHdrActive, filterPending, thumbnailUpdated;
    long recordStartTime;
    Bitmap filterPreviewA, filterPreviewB;
    int burstCount;
    File videoFile;

    /**
     * Kept as one instance so that showMessage can cancel a pending hide before scheduling a new
     * one.
     */
    private final Runnable hideMessage = () -> messageView.setVisibility(View.GONE);

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can only start the splash screen
     * while this activity exists.
     */
    private final BroadcastReceiver primeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(MainCamActivity.this, SplashOSCamActivity.class)
                    .putExtra("enter_from", "enter_from_camera"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cam);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast to float comes before the division, so the fraction is kept.
        aspectRatio = (float) metrics.heightPixels / metrics.widthPixels;

        cameraController = new CameraController();
        cameraPreview = new CameraPreview(cameraController);
        // FilterManager shares the controller's renderer, so filter changes reach the same
        // GLRender that the preview and the compare button use.
        filterManager = new FilterManager(cameraController.glRender);
        storageHelper = new StorageHelper(this);
        galleryPanel = new GalleryPanel();
        // Both handlers run on the main thread; captureHandler only posts the capture work itself
        // to the camera thread.
        uiHandler = new Handler(Looper.getMainLooper(), this::handleUiMessage);
        captureHandler = new Handler(Looper.getMainLooper(), this::handleCaptureMessage);
        // findViews must run before the listener wiring below, which uses these fields.
        findViews();
        thumbnailAdapter = new FilterAdapter(this, findViewById(R.id.thumbnail_list));
        filterAdapter = new FilterAdapter(this, findViewById(R.id.filter_list));
        collageComposer = new CollageComposer(this, findViewById(R.id.collage_indicator));

        shutterButton.setOnZoomListener(new ShutterZoomListener(this));
        shutterButton.setOnLongPressListener(new ShutterLongPressListener(this));
        shutterButton.setOnPressListener(new ShutterPressListener(this));
        // Plain taps go through onShutterClick; press, long press and zoom each have their own
        // listener.
        shutterButton.setOnClickListener(v -> onShutterClick());
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        findViewById(R.id.filter_panel_close).setOnClickListener(new FilterPanelCloseListener(this));
        findViewById(R.id.filter_row_close).setOnClickListener(new FilterRowCloseListener(this));
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        findViewById(R.id.dice).setOnClickListener(new RandomFilterClickListener(this));
        ((FloatingCameraButton) findViewById(R.id.floating_camera_button))
                .setOnTriggerListener(new FloatingCameraTriggerListener(this));
        exposureLockButton.setOnClickListener(new ExposureLockClickListener(this));
        blockerView.setOnTouchListener(new BlockerTouchListener(this));
        moreButton.setOnClickListener(v -> toggleMorePanel());
        filterButton.setOnClickListener(v -> filterRow.setVisibility(View.VISIBLE));
        reviewView.setOnClickListener(v -> {
            reviewView.setVisibility(View.GONE);
            new ShowCaptureControls(this).run();
        });
        // joinMorePanel uses collageComposer, so it must run after that is created above.
        joinMorePanel();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(primeReceiver, new IntentFilter("show_prime_view"));
    }

    private void findViews() {
        shutterButton = findViewById(R.id.shutter_button);
        recordButton = findViewById(R.id.record_button);
        compareButton = findViewById(R.id.compare_button);
        filterButton = findViewById(R.id.filter_button);
        exposureLockButton = findViewById(R.id.exposure_lock_button);
        moreButton = findViewById(R.id.more_button);
        galleryButton = findViewById(R.id.gallery_button);
        floatingView = findViewById(R.id.floating_camera);
        reviewView = findViewById(R.id.review_picture);
        bottomView = findViewById(R.id.bottom_bar);
        recordIndicator = findViewById(R.id.record_indicator);
        filterPanel = findViewById(R.id.filter_panel);
        filterRow = findViewById(R.id.filter_row);
        exposureBar = findViewById(R.id.exposure_bar);
        isoBar = findViewById(R.id.iso_bar);
        whiteBalanceBar = findViewById(R.id.white_balance_bar);
        topIndicator = findViewById(R.id.top_indicator);
        blockerView = findViewById(R.id.blocker);
        nightModeView = findViewById(R.id.night_mode);
        flashView = findViewById(R.id.shutter_flash);
        messageView = findViewById(R.id.message);
        videoTimeView = findViewById(R.id.video_time);
    }

    /** The "more" panel: the long-press-record option and the collage mode, 0 to 6 and round. */
    private void joinMorePanel() {
        CheckBox longPressRecord = findViewById(R.id.long_press_record);
        longPressRecord.setChecked(CameraApplication.longPressRecord);
        longPressRecord.setOnCheckedChangeListener((box, checked) -> CameraApplication.longPressRecord = checked);
        TextView collageButton = findViewById(R.id.collage_button);
        collageButton.setOnClickListener(v -> {
            // The mode cycles 0 to 6 and wraps: from 6, (6+1)%7 = 0 turns the collage off, and the
            // label loses its number.
            int mode = (collageComposer.collageMode + 1) % 7;
            collageComposer.setCollageMode(mode);
            collageButton.setText(mode == 0 ? getString(R.string.collage) : getString(R.string.collage) + " " + mode);
        });
    }

    private void toggleMorePanel() {
        FrameLayout morePanel = findViewById(R.id.rl_more);
        // Any state other than VISIBLE, including INVISIBLE, counts as closed and opens the panel.
        if (morePanel.getVisibility() != View.VISIBLE) {
            new OpenMorePanel(this).run();
        } else {
            morePanel.setVisibility(View.GONE);
            moreButton.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the preview flag is set here, and onPause clears it again.
        cameraController.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(primeReceiver);
        // release lets tasks already queued on the camera thread, such as a posted takePhoto,
        // finish before the thread ends.
        cameraPreview.release();
        super.onDestroy();
    }

    /** In a collage mode the shutter starts the collage's 1 s timer; otherwise it takes a photo. */
    private void onShutterClick() {
        int mode = collageComposer.collageMode;
        // The timer starts only when none is running; a tap during the countdown falls to the else
        // branch and takes a photo at once.
        if (mode >= 1 && mode <= 6 && collageComposer.timerTask == null) {
            collageComposer.startTimer(1000L);
        } else {
            captureHandler.sendEmptyMessage(MSG_CAPTURE);
        }
    }

    /** Message 0 takes one photo; during a burst it counts it and comes again 200 ms later. */
    private boolean handleCaptureMessage(Message msg) {
        if (msg.what != MSG_CAPTURE) {
            return false;
        }
        // The capture itself runs on the camera thread; the counting and rescheduling below stay
        // on the main thread.
        cameraPreview.runOnCameraThread(this::takePhoto);
        // While a long press lasts, each capture schedules the next one 200 ms later, so a
        // one-second hold gives about five photos; stopBurst removes the queued message.
        if (isLongPressing) {
            burstCount++;
            messageView.setText(String.valueOf(burstCount));
            messageView.setVisibility(View.VISIBLE);
            captureHandler.sendEmptyMessageDelayed(MSG_CAPTURE, 200L);
        }
        return true;
    }

    /** On the camera thread: draw a frame and save it as a photo in the gallery. */
    private void takePhoto() {
        // requestFrame and captureBitmap run one after the other on the camera thread, so the
        // photo is the frame just drawn.
        cameraPreview.requestFrame();
        Bitmap photo = cameraPreview.captureBitmap();
        File file;
        try {
            file = storageHelper.createFile(FileNameUtil.newFileName());
        } catch (IOException e) {
            // Without a file the frame is dropped and the save callback never runs.
            return;
        }
        BitmapSaver.save(photo, file.getAbsolutePath(), exception -> {
            if (exception == null) {
                galleryPanel.thumbnailStore.addFile(file);
                // The thumbnail height keeps the aspect ratio in integer arithmetic: a 1080x1920
                // photo gives 1920*100/1080 = 177.
                galleryPanel.thumbnailStore.addThumbnail(file.getAbsolutePath(), Bitmap.createScaledBitmap(photo,
                        THUMBNAIL_WIDTH, photo.getHeight() * THUMBNAIL_WIDTH / photo.getWidth(), true));
                // updateGalleryButton moves to the UI thread itself through runOnUiThread.
                updateGalleryButton(false);
            }
        });
    }

    /** Ends a burst: no more pending captures, and the count starts again. */
    void stopBurst() {
        // Removing the queued message ends handleCaptureMessage's rescheduling loop.
        captureHandler.removeMessages(MSG_CAPTURE);
        burstCount = 0;
    }

    private boolean handleUiMessage(Message msg) {
        if (msg.what == MSG_START_RECORDING) {
            startRecording();
        } else if (msg.what == MSG_RECORD_TICK) {
            // While paused, the clock stops at the moment the pause began, and past pauses are
            // subtracted. Example: start at 0 and end at 95000 with 5000 ms paused gives 90 s,
            // shown as 01:30.
            long end = isVideoPaused ? cameraController.pauseTime : System.currentTimeMillis();
            long seconds = (end - recordStartTime - cameraController.totalPauseTime) / 1000L;
            videoTimeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Each tick schedules the next one; clearRecordTimer removes it to end the loop.
            uiHandler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000L);
        } else {
            return false;
        }
        return true;
    }

    private void startRecording() {
        try {
            // The video name reuses the photo naming with .mp4 in place of .jpg; a name without
            // .jpg is kept unchanged.
            videoFile = storageHelper.createFile(FileNameUtil.newFileName().replace(".jpg", ".mp4"));
        } catch (IOException e) {
            // If the file cannot be created, none of the recording state below changes.
            return;
        }
        // startRecord zeroes the pause times before recordStartTime is taken below, so the first
        // tick starts from clean values.
        cameraController.startRecord();
        isRecording = true;
        CameraApplication.isVideoRecording = true;
        isVideoTimerEnabled = true;
        recordStartTime = System.currentTimeMillis();
        recordButton.setImageResource(R.drawable.ic_video_play);
        // The first tick comes one second after the start, replacing the 00:00 that
        // prepareRecording shows.
        uiHandler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000L);
    }

    void prepareRecording() {
        cameraController.startPreview();
        isVideoPaused = false;
        videoTimeView.setText("00:00");
        findViewById(R.id.ll_video_time).setVisibility(View.VISIBLE);
    }

    void clearRecordTimer() {
        uiHandler.removeMessages(MSG_RECORD_TICK);
        isVideoTimerEnabled = false;
        // Hides the time row that prepareRecording showed.
        findViewById(R.id.ll_video_time).setVisibility(View.GONE);
    }

    void resetRecordButton() {
        // Cancelling first stops a running indicator animation from overwriting the scales reset
        // below.
        recordIndicator.animate().cancel();
        recordIndicator.setScaleX(1f);
        recordIndicator.setScaleY(1f);
        recordIndicator.setVisibility(View.GONE);
    }

    /** A short vibration marks the start and the end of a recording. */
    static void vibrate() {
        ((Vibrator) CameraApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
    }

    /** Back to preview; a finished recording waits for the record button to save it. */
    void refreshCameraState() {
        cameraController.startPreview();
        isRecording = false;
        // A finished recording leaves videoFile set, so isSaving becomes true until saveVideo
        // clears the file.
        isSaving = videoFile != null;
        canSave = isSaving;
    }

    void saveVideo() {
        // Only the file is added here; no thumbnail is made for the video.
        galleryPanel.thumbnailStore.addFile(videoFile);
        videoFile = null;
    }

    /** Compare held: the renderer shows the picture without the filter. */
    void showUnfiltered() {
        // Goes past FilterManager, so the filter it holds is still there for showFiltered.
        cameraController.glRender.setFilter(FilterType.ORIGINAL);
    }

    /** Compare released: the current filter again. */
    void showFiltered() {
        cameraController.glRender.setFilter(filterManager.getFilter());
    }

    boolean isTimerRunning() {
        // Counts as running whenever a CountDownTimer object is held, whether or not it has
        // finished.
        return countdownTimer != null;
    }

    boolean isPreviewing() {
        return cameraController.previewing;
    }

    void stopPreview() {
        cameraController.stopPreview();
    }

    void releaseFocus() {
        cameraController.focusLocked = false;
    }

    boolean isFocusLocked() {
        return cameraController.focusLocked;
    }

    /** Undoes ExposureLockClickListener's lock. */
    void unlockExposure() {
        exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
        exposureLockButton.setSelected(false);
        cameraController.unlockExposure();
    }

    void restoreMode() {
        isLocked = false;
        new ShowCaptureControls(this).run();
    }

    void toggleFloatingCamera() {
        if (floatingView.getVisibility() == View.VISIBLE) {
            floatingView.setVisibility(View.GONE);
        } else {
            // captureBitmap returns null until a first frame has been drawn.
            floatingView.setImageBitmap(cameraPreview.captureBitmap());
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    void resetFilterView() {
        thumbnailAdapter.scrollToPosition(0);
    }

    void resetCompareView() {
        showFiltered();
    }

    void updateFilterUi() {
        filterButton.setSelected(isFilterApplied);
    }

    void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        // Cancelling the old hide first keeps the newest message up for its full 1.5 s.
        uiHandler.removeCallbacks(hideMessage);
        uiHandler.postDelayed(hideMessage, 1500L);
    }

    void showMicPermissionDialog() {
        TextView button = (TextView) View.inflate(this, R.layout.permission_button, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.microphone_permission_message)
                .setView(button)
                .create();
        // The click handler is attached after the dialog is created because it dismisses that
        // dialog.
        button.setOnTouchListener(new PermissionButtonTouchListener(this, button));
        button.setOnClickListener(v -> {
            dialog.dismiss();
            // 1 is the request code that the system passes back with the permission result.
            requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1);
        });
        dialog.show();
    }

    void showShutterEffect() {
        flashView.setAlpha(1f);
        flashView.setVisibility(View.VISIBLE);
        // The overlay starts opaque, fades out over 300 ms, and then becomes GONE so it stops
        // drawing.
        flashView.animate().alpha(0f).setDuration(300L).withEndAction(() -> flashView.setVisibility(View.GONE)).start();
    }

    /** The saved picture full screen, over hidden capture controls; a tap on it brings them back. */
    void showReviewPicture(String path) {
        // Everything runs inside runOnUiThread, including decoding the file, so callers on other
        // threads can use this method.
        runOnUiThread(() -> {
            reviewView.setImageBitmap(BitmapFactory.decodeFile(path));
            reviewView.setVisibility(View.VISIBLE);
            shutterButton.setVisibility(View.INVISIBLE);
            recordButton.setVisibility(View.INVISIBLE);
            bottomView.setVisibility(View.INVISIBLE);
            topIndicator.setVisibility(View.INVISIBLE);
            findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        });
    }

    void updateGalleryButton(boolean animate) {
        runOnUiThread(() -> {
            // Shows whatever the store reports as its newest thumbnail, which is the one just
            // added after a save.
            galleryButton.setImageBitmap(galleryPanel.thumbnailStore.getNewestThumbnail());
            if (animate) {
                galleryButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fast_faded_in));
            }
        });
    }
}
