/*
 * Shows one image in a crop view and returns the cropped bitmap to the host activity. newInstance
 * stores the URI and flags as arguments, and onCreate copies them into fields. onViewCreated loads
 * the image straight from the URI, or loads remote images through ImageLoader scaled to the
 * screen's larger side. The confirm button checks permissions and connectivity, shows a progress
 * dialog and starts an async crop. onCropImageComplete closes the dialog and hands the bitmap to
 * the ImageCropCallback set in onAttach.
 */
package com.meldalia.cloud.tej.client.picker.ui.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity;
import com.meldalia.cloud.tej.client.ui.ProgressDialogFragment;
import com.meldalia.cloud.tej.client.ui.cropper.BitmapViewModel;
import com.meldalia.cloud.tej.client.ui.cropper.CropImageView;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.ImageCropCallback;
import unnamed.ImageCropperBinding;
import unnamed.ImageLoader;
import unnamed.ModelProvider;

public class ImageCropperFragment extends Fragment implements CropImageView.OnCropImageCompleteListener, View.OnClickListener {
    /**
     * Argument keys: newInstance writes each one and onCreate reads it back, so both must use the
     * same constants.
     */
    private static final String IMAGE_URI = "image_uri";
    private static final String LOCAL_FILE = "local_file";
    private static final String CAMERA_FILE = "camera_file";
    private static final String SHAPE_TYPE = "shape_type";
    private static final String FINISH_ON_BACK = "finish_on_back";
    public Uri imageUri;
    public boolean localFile;
    public boolean cameraFile;
    public boolean finishOnBack;
    public int shapeType;
    public ImageCropperBinding binding;
    public ImageCropCallback cropCallback;
    public ProgressDialogFragment progressDialog;

    /**
     * Static entry the anonymous image target in onViewCreated uses to leave the cropper when
     * loading fails.
     */
    public static void goBack(ImageCropperFragment fragment) {
        fragment.exitCropper();
    }

    public static ImageCropperFragment newInstance(Uri imageUri, boolean local, boolean fromCamera, boolean finishOnBack, int shapeType) {
        ImageCropperFragment fragment = new ImageCropperFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(IMAGE_URI, imageUri);
        bundle.putBoolean(LOCAL_FILE, local);
        bundle.putBoolean(CAMERA_FILE, fromCamera);
        bundle.putBoolean(FINISH_ON_BACK, finishOnBack);
        bundle.putInt(SHAPE_TYPE, shapeType);

        fragment.setArguments(bundle);

        return fragment;
    }

    public final void exitCropper() {
        // Only shape types 0 and 1 are handled; any other value leaves the fragment in place. For
        // 0, a camera capture is cleared on the host first, which must then be an
        // UploadFilesActivity. finishOnBack then picks between finishing the activity and calling
        // Y0 on its fragment manager.
        if (shapeType == 0) {
            if (cameraFile)
                ((UploadFilesActivity) getActivity()).setCapturedImage(null);

            if (finishOnBack) {
                getActivity().finish();
            } else {
                getActivity().getSupportFragmentManager().Y0();
            }
        } else if (shapeType == 1) {
            getActivity().getSupportFragmentManager().Y0();
        }
    }

    /**
     * Uses the larger of width and height, so the loaded bitmap fits either orientation. On a 1080
     * by 2340 display it returns 2340.
     */
    public final int getMaxScreenDimension() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        return width > height ? width : height;
    }

    public void showProgressDialog(String message) {
        // Each call creates a new dialog and overwrites the field, so dismissDialog can reach only
        // the latest one.
        progressDialog = new ProgressDialogFragment(message);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        progressDialog.show(fm, ProgressDialogFragment.class.toString());
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            try {
                // dismissAllowingStateLoss lets the dialog close even after state is saved. Any
                // exception is printed and ignored, so the crop result path continues.
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement ImageCropCallback, or this cast throws
        // ClassCastException on attach.
        cropCallback = (ImageCropCallback) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_cancel_button:
                exitCropper();
                break;

            case R.id.crop_confirm_button:
                if (!JioUtils.hasRequiredPermissions(view.getContext())) {
                    // Without permissions a message is shown and no crop starts. The host activity
                    // must implement CustomSnackBar.SnackBarListener for these casts.
                    Util.showMessageWithCallback(getActivity(), getResources().getString(R.string.get_permission_snackbar), 0, (CustomSnackBar.SnackBarListener) getActivity());
                } else {
                    // Connectivity is checked for local images too, so confirming while offline
                    // never starts a crop.
                    if (!Util.isNetworkAvailable(getContext())) {
                        Util.showMessageWithCallback(getActivity(), getResources().getString(R.string.no_connectivity), 0, (CustomSnackBar.SnackBarListener) getActivity());
                        return;
                    }

                    showProgressDialog(getString(R.string.crop_image));
                    // The result arrives later in onCropImageComplete, which closes the dialog
                    // opened just above.
                    binding.cropImageView.getCroppedImageAsync();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments the fields keep their defaults: a null URI, false flags and shape 0.
        if (bundle != null) {
            imageUri = bundle.getParcelable(IMAGE_URI);
            localFile = bundle.getBoolean(LOCAL_FILE);
            cameraFile = bundle.getBoolean(CAMERA_FILE);
            finishOnBack = bundle.getBoolean(FINISH_ON_BACK);
            shapeType = bundle.getInt(SHAPE_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImageCropperBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            dismissDialog();
            progressDialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Missing permissions finish the host activity before any view setup, so no listeners are
        // set and no image load starts.
        if (getActivity() != null && !JioUtils.hasRequiredPermissions(getActivity().getApplicationContext())) {
            getActivity().finish();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        BitmapViewModel model = new ModelProvider(this).get(BitmapViewModel.class);
        binding.cropImageView.bindViewModel(model, this);

        binding.cropCancelButton.setOnClickListener(this);
        binding.cropConfirmButton.setOnClickListener(this);

        // Shape 0 gives an oval crop; any other value gives a rectangle.
        binding.cropImageView.setCropShape(shapeType == 0 ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
        binding.cropImageView.setOnGetCroppedImageCompleteListener(this);

        // Local images load straight from the URI with no spinner. Other images keep the progress
        // view visible until the bitmap arrives or loading fails.
        if (localFile) {
            binding.cropImageView.setImageUriAsync(imageUri);
            binding.progressView.setVisibility(View.INVISIBLE);
        } else {
            binding.progressView.setVisibility(View.VISIBLE);

            // The bitmap is resized to the longer screen side, and Util.resolveImageSource turns
            // the URI string into the load source.
            ImageLoader.with(getActivity()).asBitmap().override(getMaxScreenDimension()).load(Util.resolveImageSource(imageUri.toString(), getActivity())).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    ImageCropperFragment.goBack(ImageCropperFragment.this);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    binding.progressView.setVisibility(View.INVISIBLE);
                    binding.cropImageView.setImageBitmap(resource);
                }
            });
        }

        getActivity();
    }

    @Override
    public void onCropImageComplete(CropImageView view, Bitmap croppedImage, Exception error) {
        dismissDialog();
        // A missing bitmap and an unset callback both end in the generic error message; the error
        // argument is not read.
        if (croppedImage != null && cropCallback != null) {
            cropCallback.onImageCropped(croppedImage);
        } else {
            Util.showMessage(getActivity(), getString(R.string.error_unknown), -1);
        }
    }
}
