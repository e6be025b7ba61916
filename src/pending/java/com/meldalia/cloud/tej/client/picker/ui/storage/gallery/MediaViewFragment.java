package com.meldalia.cloud.tej.client.picker.ui.storage.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.picker.bean.MediaItem;
import com.meldalia.cloud.tej.client.picker.common.MediaType;
import com.meldalia.cloud.tej.client.picker.ui.media.MediaLoader;

import java.util.Arrays;

import jio.cloud.drive.R;

import unnamed.GalleryFragmentBinding;
import unnamed.MediaFolder;
import unnamed.PickerBaseFragment;

/**
 * Displays audio files
 */
public class MediaViewFragment extends PickerBaseFragment implements LoaderManager.LoaderCallbacks<MediaItem[]> {

    public GalleryFragmentBinding binding;

    /**
     * Created once and refilled by each finished load. The adapter and the click handler both read
     * items from it, so grid positions line up.
     */
    private MediaFolder gallery = new MediaFolder();
    private String bucket;
    /**
     * Assigned only in onLoadFinished when the loader returns a non-null array.
     */
    private AudioAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCallbacks.setTitle(getString(R.string.picker_title_audio));
    }

    @Override
    public Loader<MediaItem[]> onCreateLoader(int arg0, Bundle arg1) {
        // Asks for Audio only. The null second argument is passed through to MediaLoader as given.
        return new MediaLoader(getActivity(), null,
                new MediaType[]{MediaType.Audio});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View root = null;

        binding = GalleryFragmentBinding.inflate(inflater, viewGroup, false);
        root = binding.getRoot();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the listener, callbacks and adapter references at destroy time.
        itemClickListener = null;
        mCallbacks = null;
        adapter = null;
    }

    @Override
    public void onLoaderReset(Loader<MediaItem[]> arg0) {
        // Detaches the adapter so the grid stops showing items from a reset loader.
        binding.gridView.setAdapter(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the loader starts, so taps are handled as soon as cells appear.
        binding.gridView.setOnItemClickListener(itemClickListener);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void refresh() {
        // Rebinds visible rows so AudioAdapter re-reads each file's selected and queued status.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setToolbarTitle() {

    }

    @Override
    public void onLoadFinished(Loader<MediaItem[]> arg0, MediaItem[] items) {
        // A null result leaves the current adapter and grid untouched.
        if(items != null) {
            gallery.setItems(Arrays.asList(items));
            adapter = new AudioAdapter(
                    getActivity(), R.layout.picker_grid_item, gallery);
            binding.gridView.setAdapter(adapter);
        }
    }

    /**
     * Positions index into gallery's item list, the same list AudioAdapter displays.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view,
                                int position, long arg3) {
            Uri uri = Uri.parse("file://"
                    + gallery.getItems().get(position).path);

            // Files that are already queued cannot be selected or deselected.
            if (isQueued(uri)) return;

            // Only this cell's status icon is updated, so the tap does not rebind the whole grid.
            RelativeLayout statusView = (ShapeFontButton) view.findViewById(R.id.picker_grid_status);

            if (isSelected(uri)) {
                deselect(uri);
                statusView.setVisibility(View.INVISIBLE);
            } else {
                select(uri);
                statusView.setVisibility(View.VISIBLE);
            }

            mCallbacks.onSelectionChanged();
        }

    };
}
