/*
 * Lets the user pan and zoom a picture inside a square view, then saves what the view shows as a
 * small JPEG and hands it back to the caller. The picture comes from the launching intent as
 * either a file path or a Uri. One-finger drags scroll the view. Two-finger pinches, and on
 * multitouch devices the on-screen zoom buttons, scale the view's image matrix through the shared
 * matrix field. buttonCropClick reads the view's drawing cache, scales it to outputSize square,
 * writes it to a file and returns the bitmap as the result.
 */
package com.galsavik.mhood.libsso.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.galsavik.mhood.libsso.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends Activity {


	private ImageView cropImageView;
	private int cropSize;
	/**
	 * Side length, in pixels, of the saved and returned bitmap, whatever cropSize is.
	 */
	private final int outputSize = 100;
	private String imageUrl;
	private Uri imageUri;
	private Bitmap croppedBitmap;
	private ViewManager parentView;
	private Matrix matrix;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);     
		setContentView(R.layout.sso_crop_page);

		//get screen dims, maximize crop view, show most of the image
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The crop view is a square on the shorter screen side less 50; for example, a 1080x1920
		// display gives 1030.
		cropSize = width < height ? width : height;
		cropSize = cropSize-50;
		
		cropImageView = (ImageView)findViewById(R.id.imageViewCrop);
		cropImageView.getLayoutParams().width = cropSize;
		cropImageView.getLayoutParams().height = cropSize;
		parentView = (ViewManager) cropImageView.getParent();

		//test if device supports multitouch, if so allow for zoom control
		PackageManager pm = getPackageManager();        
		if (pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) 
			createZoomControls();      

		cropImageView.setOnTouchListener(new View.OnTouchListener() {

			private float lastX, lastY;
			private float distance, startDistance, scale, midX, midY;
			private boolean dragging = false;

			public boolean onTouch(View view, MotionEvent event) {
				// Masking drops the pointer index bits, so pointer down and up events reach their
				// cases whichever finger caused them.
				switch(event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:
					//start pan, remember position
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					//start pinch zoom
					dragging = true;
					startDistance = (float) Math.sqrt((float) (Math.pow(lastX - event.getX(1), 2) + Math.pow(lastY - event.getY(1), 2)));
					break;
				case MotionEvent.ACTION_POINTER_UP:
					dragging = false;
					//continue panning from the finger that stays down
					int keptIndex = event.getActionIndex() == 0 ? 1 : 0;
					lastX = event.getX(keptIndex);
					lastY = event.getY(keptIndex);
					break;
				case MotionEvent.ACTION_UP:
					dragging = false;
					break;
				case MotionEvent.ACTION_MOVE:
					//pinch zooming
					if (dragging) {
						matrix = cropImageView.getImageMatrix();
						distance = (float) Math.sqrt((float) (Math.pow(lastX - event.getX(1), 2) + Math.pow(lastY - event.getY(1), 2)));
						// Each pixel of spread since the previous move event adds 0.1%, so 100 px
						// gives 1.1.
						scale = (distance - startDistance) * 0.001f;
						scale += 1;
						midX = (lastX + event.getX(1)) * 0.5f;
						midY = (lastY + event.getY(1)) * 0.5f;
						matrix.postScale(scale, scale,  midX, midY);
						// Scale factors compound across moves: two moves that each add 100 px of
						// spread give 1.1 x 1.1 = 1.21.
						startDistance = distance;
						cropImageView.setImageMatrix(matrix);
						cropImageView.invalidate();
					}
					//panning
					else {
						// The difference is old minus new, so a finger moving right by 30 px gives
						// -30, and scrollBy(-30) shifts the content right with the finger.
						int xDiff = (int) (lastX - event.getX());
						int yDiff = (int) (lastY - event.getY());
						cropImageView.scrollBy(xDiff, yDiff); 
						lastX = event.getX();
						lastY = event.getY();
					}
					break;
				}
				return true;
			}
		});

		imageUrl = getIntent().getStringExtra("ImageURL");
		imageUri = (Uri) getIntent().getParcelableExtra("ImageURI");
		
		//use selected image, downsampled when decoded from a file
		if (imageUrl != null){
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes a subsampled bitmap instead of the full-resolution file, so a large photo is
			// held at a reduced size.
			options.inSampleSize = 3;    
			Bitmap img = BitmapFactory.decodeFile(imageUrl, options);			
			cropImageView.setImageBitmap(img);
		}else if(imageUri!=null){
			cropImageView.setImageURI(imageUri);
		}
	}

	@SuppressLint("InlinedApi")
	public void createZoomControls() {
		ZoomButtonsController zoomButton = new ZoomButtonsController(cropImageView);

		zoomButton.setVisible(true);
		zoomButton.setAutoDismissed(false);

        //respond to click events on the zoom
		zoomButton.setOnZoomListener(new ZoomButtonsController.OnZoomListener()
		{
			public void onVisibilityChanged(boolean visible)
			{

			}
			public void onZoom(boolean zoomIn)
			{
                
				matrix = cropImageView.getImageMatrix();				
				if (zoomIn) {
					//zoom in
					matrix.postScale(1.05f, 1.05f,  cropSize*0.5F, cropSize*0.5F);
					cropImageView.setImageMatrix(matrix);
				} else {
					//zoom out
					matrix.postScale(0.95f, 0.95f,  cropSize*0.5F, cropSize*0.5F);
					cropImageView.setImageMatrix(matrix);
				} 
				cropImageView.invalidate();
			}
		});

		//reposition the zoom controls
		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		zoomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		zoomParams.addRule(RelativeLayout.BELOW,R.id.imageViewCrop);
		parentView.addView(zoomButton.getContainer(), zoomParams);
	}

	//respond to crop
	public void buttonCropClick(View v) throws IOException {

		File f;
		// Writes to the external storage root when it is mounted and to the app's cache directory
		// otherwise; either way, each crop overwrites the same file name.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			f = new File(Environment.getExternalStorageDirectory(), "cropjioprofile.jpg");
		}
		else{
			f = new File(getCacheDir(), "cropjioprofile.jpg");
		}

		// get the cropped bitmap and resize
		cropImageView.setDrawingCacheEnabled(true);	        
		cropImageView.buildDrawingCache(true);
		try {
			FileOutputStream out = new FileOutputStream(f);
			// The drawing cache is the view as shown, a cropSize square including any pan and
			// zoom, and it is scaled to outputSize without filtering.
			croppedBitmap =  Bitmap.createScaledBitmap(((cropImageView.getDrawingCache(true))), outputSize, outputSize, false);
			croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the cropped image", Toast.LENGTH_LONG).show();
			return;
		}

		//return the cropped bitmap to the caller
		setResult(RESULT_OK, getIntent().putExtra("data", croppedBitmap));
		finish();
	}
}
