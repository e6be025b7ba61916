/*
 * Shows an image in a crop view and hands the cropped bitmap to a callback. A caller configures
 * one shared instance through newInstance, which stores the image URI, the callback, the upload
 * flag and the crop shape. onViewCreated then checks storage permission, wires the two buttons and
 * the crop view, and loads the image either by URI or as a bitmap through the image loader.
 * Confirm starts an asynchronous crop whose result comes back in onGetCroppedImageComplete. Cancel
 * either closes the host activity or pops the back stack, depending on the crop shape.
 */
package com.meldalia.cloud.tej.board.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galsavik.coresdk.service.manager.PermissionManager;
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity;
import com.meldalia.cloud.tej.client.ui.cropper.BitmapViewModel;
import com.meldalia.cloud.tej.client.ui.cropper.CropImageView;
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.BoardImageCropperBinding;
import unnamed.ImageCropCallback;
import unnamed.ImageLoader;
import unnamed.ViewModelProvider;

public class BoardImageCropperFragment extends Fragment implements CropImageView.OnCropImageCompleteListener, View.OnClickListener {

    /**
     * Static, so the load mode chosen by the latest newInstance call applies to whichever fragment
     * reads it next.
     */
    public static boolean useUriLoad = false;
    /**
     * Shared instance that newInstance reuses and that onDestroy clears only when this fragment is
     * the one being destroyed.
     */
    public static BoardImageCropperFragment instance;
    public ImageCropCallback listener;
    public Uri imageUri;
    /**
     * Set at the end of onViewCreated and used as the snackbar host in onClick.
     */
    public Activity activity;
    public BoardImageCropperBinding binding;
    public boolean fromUpload;
    /**
     * 0 gives an oval crop and a cancel that finishes the activity; any other value gives a
     * rectangle, and 1 makes cancel pop the back stack.
     */
    public int cropShape = 0;

    public BoardImageCropperFragment() {
        // Required empty public constructor
    }

    /**
     * If an instance already exists, its settings are overwritten, so two calls in a row return
     * one fragment that holds the second caller's values.
     */
    public static BoardImageCropperFragment newInstance(ImageCropCallback listener, Uri imageUri, boolean useUriLoad, boolean fromUpload, int cropShape) {
        if (instance == null) {
            instance = new BoardImageCropperFragment();
        }
        instance.imageUri = imageUri;
        instance.listener = listener;
        instance.fromUpload = fromUpload;
        BoardImageCropperFragment.useUriLoad = useUriLoad;
        instance.cropShape = cropShape;
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the URI is saved; onViewCreated reads it back when imageUri is null after
        // recreation.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment recreated by the system through the empty constructor is not the shared
        // instance, so destroying it leaves the shared one in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_confirm_button:
                // Any nonzero result from the storage permission check blocks the crop. The
                // snackbar action goes to the host activity, which must implement
                // CustomSnackBar.ActionListener or the cast fails.
                if (PermissionManager.checkPermission(getActivity(), PermissionManager.PermissionCategory.STORAGE) != 0) {
                    Util.showSnackBarWithAction(activity, getResources().getString(R.string.get_permission_snackbar), 0, ((CustomSnackBar.ActionListener) activity));
                } else if (!Util.isNetworkAvailable(getContext())) {
                    Util.showSnackBar(activity, getResources().getString(R.string.no_connectivity), 0);
                } else {
                    // The crop runs asynchronously, and its result arrives in
                    // onGetCroppedImageComplete.
                    binding.cropImageView.getCroppedImageAsync();
                }
                break;
            case R.id.crop_cancel_button:
                // With cropShape 0, the activity finishes. When the fragment was opened from
                // upload, a null crop result is passed first, so the host must then be an
                // UploadFilesActivity. With cropShape 1, the back stack is popped. Any other value
                // does nothing.
                if (cropShape == 0) {
                    if (fromUpload) {
                        ((UploadFilesActivity) getActivity()).setCropResult(null);
                    }
                    getActivity().finish();
                } else if (cropShape == 1) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BoardImageCropperBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without storage permission, the host activity finishes before any view setup takes
        // place.
        if (PermissionManager.checkPermission(getActivity(), PermissionManager.PermissionCategory.STORAGE)
                != 0) {
            getActivity().finish();
        } else {
            super.onViewCreated(view, savedInstanceState);
            binding.cancelButton.setOnClickListener(this);
            binding.confirmButton.setOnClickListener(this);

            BitmapViewModel bitmapViewModel = new ViewModelProvider(this).get(BitmapViewModel.class);
            binding.cropImageView.setViewModel(bitmapViewModel, this);
            binding.cropImageView.setCropShape(cropShape == 0 ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
            binding.cropImageView.setOnGetCroppedImageCompleteListener(this);

            // The saved URI is restored only when newInstance did not already supply one.
            if (imageUri == null && savedInstanceState != null) {
                imageUri = savedInstanceState.getParcelable("imageUri");
            }
            // With useUriLoad, the crop view decodes the URI itself. Otherwise the image loader
            // resolves the source through Util.getImageSource and delivers a bitmap to the crop
            // view.
            if (useUriLoad) {
                binding.cropImageView.setImageUriAsync(imageUri);
            } else {
                ImageLoader.with(this).asBitmap().load(Util.getImageSource(imageUri.toString(),
                        getContext())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.cropImageView.setImageBitmap(resource);
                    }
                });
            }
            // Captured only on the permitted path, so it stays unset when the activity was
            // finished above.
            activity = getActivity();
        }
    }

    @Override
    public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
        // A missing callback is reported the same way as a failed crop: an unknown-error snackbar
        // appears and the exception is discarded.
        if (bitmap != null && listener != null) {
            listener.onImageCropped(bitmap);
        } else {
            Util.showSnackBar(getActivity(), getString(R.string.error_unknown), -1);
        }
    }
}
