/*
 * Builds photo collages. Captured frames are collected one at a time until the current mode's
 * photo count is reached. The collected frames are then cropped and tiled into one square bitmap
 * in one of six layouts. The result is saved to a new file, added with a scaled thumbnail to the
 * gallery store, and the review screen is shown once the save reports success. A repeating timer
 * can drive capture automatically. Each tick grabs a square frame on the camera thread and feeds
 * it to addBitmap, and reaching the last photo cancels that timer.
 */
package com.torlefen.icamerahd.function.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;

import com.torlefen.icamerahd.function.main.callback.SaveCallback;
import com.torlefen.icamerahd.function.main.ui.module.CollageIndicatorView;
import com.torlefen.icamerahd.function.main.util.BitmapSaver;
import com.torlefen.icamerahd.function.main.util.FileNameUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class CollageComposer {
	MainCamActivity activity;
	CollageIndicatorView indicatorView;

	/**
	 * Values 1 to 6 select a layout. Mode 0, or any other value, matches no branch in addBitmap,
	 * so no collage is built.
	 */
	int collageMode = 0;
	/**
	 * Number of frames that completes one collage. Only setCollageMode sets it, and it stays 0
	 * until a mode from 1 to 6 is chosen.
	 */
	private int maxPhotos = 0;
	
	/**
	 * Acts as a flag: 1 while a capture task is scheduled, 0 otherwise. Timer ticks call addBitmap
	 * on the camera thread, and that path reads and clears it.
	 */
	private volatile int timerActive = 0;
	/**
	 * The one Timer is kept for the object's lifetime. stopTimer cancels only the task, so
	 * startTimer can schedule a new task later.
	 */
	private final Timer timer = new Timer();
	TimerTask timerTask;
	File outputFile = null;
	
	/**
	 * Frames gathered for the collage in progress. The list is emptied after each collage and on
	 * every mode change.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public CollageComposer(MainCamActivity activity, CollageIndicatorView indicatorView){
		this.activity = activity;
		this.indicatorView = indicatorView;
	}
		
	/**
	 * Appends a frame. When it is the final frame for the mode, this composes, saves and publishes
	 * the collage, then starts a fresh set.
	 */
	public final void addBitmap(Bitmap bitmap){
		// Example for mode 3 (maxPhotos 4): the first three calls only append, leaving sizes 1, 2
		// and 3. The fourth call sees size 3, which is not below 3, and takes the compose branch.
		// With maxPhotos 0, every call lands in the compose branch.
		if( bitmaps.size() < maxPhotos-1 ){
			bitmaps.add(bitmap);
			activity.runOnUiThread(new Runnable(){
				public void run(){
					// The size is read when the UI thread runs this, not when the frame was added.
					indicatorView.setIndex(bitmaps.size());
				}
			});
		}
		else{
			// Stopping first means queued timer work sees timerTask as null and adds no frames
			// past the last one.
			if( isTimerRunning() ){
				stopTimer();		
			}
			bitmaps.add(bitmap);
			activity.runOnUiThread(new Runnable(){
				public void run(){
					indicatorView.setIndex(0);
				}
			});
			
			Bitmap collage = null;
			if( collageMode == 1 ){
				collage = composeSideBySide(bitmaps);
			}
			else if( collageMode == 2 ){
				collage = composeStacked(bitmaps);
			}
			else if( collageMode == 3 ){
				collage = compose2x2(bitmaps);
			}
			else if( collageMode == 4 ){
				collage = composeThreeHorizontal(bitmaps);
			}
			else if( collageMode == 5 ){
				collage = composeThreeVertical(bitmaps);
			}
			else if( collageMode == 6 ){
				collage = compose3x3(bitmaps);
			}
			// The composed bitmap is already drawn, so the list can be emptied (which also stops
			// any timer) before saving.
			clearBitmaps();
			if( collage != null ){
				try{
					// If the file cannot be created, the method returns, and the collage is
					// neither saved nor added to the gallery.
					outputFile = activity.storageHelper.createFile(FileNameUtil.newFileName());
				}
				catch(IOException e){
					return;
				}
				catch(Exception e){
					return;
				}
					
				final SaveCallback saveCallbackGeneric = new SaveCallback() {
					@Override
					public void onSaved(Exception exception) {
						// Only a successful save leads anywhere: the review screen, or a broadcast
						// when no activity is held. A failed save does nothing here.
						if( exception == null ) {
	       					if( activity != null)
								activity.showReviewPicture(outputFile.getAbsolutePath());
							else
								LocalBroadcastManager.getInstance(CameraApplication.getContext()).sendBroadcast(new Intent("show_review_picture"));
	                    }
					}
				};
				
				BitmapSaver.save(collage, outputFile.getAbsolutePath(), saveCallbackGeneric);
				
				activity.galleryPanel.thumbnailStore.addFile(outputFile);
				
				// The same factor on both axes keeps the square shape, so the thumbnail comes out
				// THUMBNAIL_WIDTH on each side.
				float scale = (float) MainCamActivity.THUMBNAIL_WIDTH / collage.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				
				activity.thumbnailUpdated = true;
				Bitmap bitmap_scaled = Bitmap.createBitmap(collage, 0, 0, collage.getWidth(), collage.getHeight(), matrix, true);
				activity.galleryPanel.thumbnailStore.addThumbnail(outputFile.getAbsolutePath(), bitmap_scaled);
				
				activity.updateGalleryButton(false);
			}
		}
	}

    /**
     * Takes a vertical strip half the frame's height wide from the horizontal centre of each of
     * two frames, and places them side by side in a square of side height. Example: for a
     * 1200x1000 frame, the strip is 500 wide and the crop starts at x = (1200-500)/2 = 350.
     */
    private static Bitmap composeSideBySide(List<Bitmap> bitmaps){
	    final int width = bitmaps.get(0).getWidth();
	    final int height = bitmaps.get(0).getHeight();
	    
	    Bitmap result = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);

	    final int halfWidth = height / 2;
	    
		int cropX = (width - halfWidth)/2;

		Bitmap left = Bitmap.createBitmap(bitmaps.get(0),cropX,0,halfWidth,height);
		Bitmap right = Bitmap.createBitmap(bitmaps.get(1),cropX,0,halfWidth,height);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(left, 0f, 0f, paint);
		canvas.drawBitmap(right, halfWidth, 0f, paint);
		
		left.recycle();
		right.recycle();
	    
	    return result;
    }

    /**
     * Takes a horizontal band half the frame's width tall from the vertical centre of each of two
     * frames, and stacks them in a square of side width. Example: for a 1000x1200 frame, the band
     * is 500 tall and starts at y = (1200-500)/2 = 350.
     */
    private static Bitmap composeStacked(List<Bitmap> bitmaps){
	    final int width = bitmaps.get(0).getWidth();
	    final int height = bitmaps.get(0).getHeight();
	    
	    Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

	    final int halfWidth = width / 2;
	    
		int cropY = (height - halfWidth)/2;

		Bitmap top = Bitmap.createBitmap(bitmaps.get(0),0,cropY,width,halfWidth);
		Bitmap bottom = Bitmap.createBitmap(bitmaps.get(1),0,cropY,width,halfWidth);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(top, 0f, 0f, paint);
		canvas.drawBitmap(bottom, 0f, halfWidth, paint);
		
		top.recycle();
		bottom.recycle();
	    
	    return result;
    }

    /**
     * Cuts a width-sized square from the vertical centre of each of four frames and tiles them two
     * by two. Example: for 1000x1200 frames, cropY is 100 and the result is 2000x2000.
     */
    private static Bitmap compose2x2(List<Bitmap> bitmaps){
	    final int width = bitmaps.get(0).getWidth();
	    final int height = bitmaps.get(0).getHeight();
	    
	    Bitmap result = Bitmap.createBitmap(width * 2, width * 2, Bitmap.Config.ARGB_8888);
	    
		int cropY = (height - width)/2;

		Bitmap tile1 = Bitmap.createBitmap(bitmaps.get(0),0,cropY,width,width);
		
		Bitmap tile2 = Bitmap.createBitmap(bitmaps.get(1),0,cropY,width,width);
		Bitmap tile3 = Bitmap.createBitmap(bitmaps.get(2),0,cropY,width,width);
		Bitmap tile4 = Bitmap.createBitmap(bitmaps.get(3),0,cropY,width,width);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(tile1, 0f, 0f, paint);
		canvas.drawBitmap(tile2, width, 0f, paint);
		canvas.drawBitmap(tile3, 0f, width, paint);
		canvas.drawBitmap(tile4, width, width, paint);
	
		tile1.recycle();
		tile2.recycle();
		tile3.recycle();
		tile4.recycle();
	    
	    return result;
    }

    /**
     * Three centred vertical strips of height/3 fill a square of side height. Example: for height
     * 1000, the strips are 333 wide and are drawn at x 0, 333 and 666, covering columns 0 to 998.
     */
    private static Bitmap composeThreeHorizontal(List<Bitmap> bitmaps){
	    final int width = bitmaps.get(0).getWidth();
	    final int height = bitmaps.get(0).getHeight();
	    
	    Bitmap result = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);

	    final int stripWidth = height / 3;
	    
		int cropX = (width - stripWidth)/2;

		Bitmap left = Bitmap.createBitmap(bitmaps.get(0),cropX,0,stripWidth,height);
		Bitmap middle = Bitmap.createBitmap(bitmaps.get(1),cropX,0,stripWidth,height);
		Bitmap right = Bitmap.createBitmap(bitmaps.get(2),cropX,0,stripWidth,height);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(left, 0f, 0f, paint);
		canvas.drawBitmap(middle, stripWidth, 0f, paint);
		canvas.drawBitmap(right, height * 2 / 3, 0f, paint);
		
		left.recycle();
		middle.recycle();
		right.recycle();
	    
	    return result;
    }    

    /**
     * Three centred horizontal bands of width/3 are stacked in a square of side width. For width
     * 1000 they are 333 tall and drawn at y 0, 333 and 666.
     */
    private static Bitmap composeThreeVertical(List<Bitmap> bitmaps){
	    final int width = bitmaps.get(0).getWidth();
	    final int height = bitmaps.get(0).getHeight();
	    
	    Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

	    final int stripHeight = width / 3;
	    
		int cropY = (height - stripHeight)/2;

		Bitmap top = Bitmap.createBitmap(bitmaps.get(0),0,cropY,width,stripHeight);
		Bitmap middle = Bitmap.createBitmap(bitmaps.get(1),0,cropY,width,stripHeight);
		Bitmap bottom = Bitmap.createBitmap(bitmaps.get(2),0,cropY,width,stripHeight);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(top, 0f, 0f, paint);
		canvas.drawBitmap(middle, 0f, stripHeight, paint);
		canvas.drawBitmap(bottom, 0f, width * 2 / 3, paint);
		
		top.recycle();
		middle.recycle();
		bottom.recycle();
	    
	    return result;
    }

    /**
     * Cuts a width-sized centred square from each of nine frames and lays them out row by row in a
     * 3x3 grid, so the result is three times the frame width on each side.
     */
    private static Bitmap compose3x3(List<Bitmap> bitmaps){
	    final int width = bitmaps.get(0).getWidth();
	    final int height = bitmaps.get(0).getHeight();
	    
	    Bitmap result = Bitmap.createBitmap(width * 3, width * 3, Bitmap.Config.ARGB_8888);
	    
		int cropY = (height - width)/2;

		Bitmap tile1 = Bitmap.createBitmap(bitmaps.get(0),0,cropY,width,width);
		
		Bitmap tile2 = Bitmap.createBitmap(bitmaps.get(1),0,cropY,width,width);
		Bitmap tile3 = Bitmap.createBitmap(bitmaps.get(2),0,cropY,width,width);
		Bitmap tile4 = Bitmap.createBitmap(bitmaps.get(3),0,cropY,width,width);
		Bitmap tile5 = Bitmap.createBitmap(bitmaps.get(4),0,cropY,width,width);
		Bitmap tile6 = Bitmap.createBitmap(bitmaps.get(5),0,cropY,width,width);
		Bitmap tile7 = Bitmap.createBitmap(bitmaps.get(6),0,cropY,width,width);
		Bitmap tile8 = Bitmap.createBitmap(bitmaps.get(7),0,cropY,width,width);
		Bitmap tile9 = Bitmap.createBitmap(bitmaps.get(8),0,cropY,width,width);
		
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		canvas.drawBitmap(tile1, 0f, 0f, paint);
		canvas.drawBitmap(tile2, width, 0f, paint);
		canvas.drawBitmap(tile3, width * 2.0f, 0f, paint);
		canvas.drawBitmap(tile4, 0f, width, paint);
		canvas.drawBitmap(tile5, width, width, paint);
		canvas.drawBitmap(tile6, width * 2.0f, width, paint);
		canvas.drawBitmap(tile7, 0f, width * 2.0f, paint);
		canvas.drawBitmap(tile8, width, width * 2.0f, paint);
		canvas.drawBitmap(tile9, width * 2.0f, width * 2.0f, paint);
	
		tile1.recycle();
		tile2.recycle();
		tile3.recycle();
		tile4.recycle();
		tile5.recycle();
		tile6.recycle();
		tile7.recycle();
		tile8.recycle();
		tile9.recycle();
	    
	    return result;
    }
	
	/**
	 * Does nothing if the mode is unchanged, so frames already collected are kept. A value outside
	 * 1 to 6 keeps the previous maxPhotos.
	 */
	public final void setCollageMode(int mode){
		if( collageMode != mode ){
			collageMode = mode;
			// Dropping the partial set keeps frames from the old layout out of the new one.
			// Calling clearBitmaps also stops a running timer.
			clearBitmaps();

			if( collageMode == 1 ){
				maxPhotos = 2;
			}
			else if( collageMode == 2 ){
				maxPhotos = 2;
			}
			else if( collageMode == 3 ){
				maxPhotos = 4;
			}
			else if( collageMode == 4 ){
				maxPhotos = 3;
			}
			else if( collageMode == 5 ){
				maxPhotos = 3;
			}
			else if( collageMode == 6 ){
				maxPhotos = 9;
			}
			indicatorView.setCollageFlag(mode);
		}		
	}
	
	public final void clearBitmaps(){
		bitmaps.clear();

		if( isTimerRunning() ){
			stopTimer();		
		}
	}
	
	/**
	 * The first capture happens after one period, and then one capture follows each period. Timer
	 * rejects a period of zero or less.
	 */
	public final void startTimer( final long periodMillis ){
		timerActive = 1;	

		// Each tick hands the work to the camera thread, so frame capture and addBitmap run there,
		// not on the Timer thread.
		class CollageTimerTask extends TimerTask {
			@Override
			public final void run(){					
				activity.cameraPreview.runOnCameraThread(new Runnable() {
					public void run(){

						activity.cameraPreview.requestFrame();
						Bitmap bitmap = activity.cameraPreview.captureBitmap();
			    		Bitmap bitmap_scaled_square = activity.cameraPreview.scaleToSquare(bitmap);

						// The field is nulled by stopTimer, so a capture already queued when the
						// collage completes or is cleared is dropped.
						if( timerTask != null ) {
							if( periodMillis > 0 ) {
								activity.runOnUiThread(new Runnable(){
									public void run() {
				    					try {
				    						activity.showShutterEffect();
				    					}
				    					catch(Exception e){
				    					}
									}
								});
							}
							addBitmap(bitmap_scaled_square);
						}
					}
				});
			}
		}

		// The field is assigned while the argument is evaluated, before scheduling, so the first
		// tick already sees a non-null timerTask.
		timer.schedule(timerTask = new CollageTimerTask(), periodMillis, periodMillis);

	}
	
	/**
	 * Resets both the task field and the flag. The Timer itself stays alive.
	 */
	private void stopTimer(){
		if( isTimerRunning() ){
			if( timerTask != null ){
				timerTask.cancel();
				timerTask = null;
			}
			timerActive = 0;
		}
	}
	
	private boolean isTimerRunning(){
		return ( timerActive == 1 );
	}
}
