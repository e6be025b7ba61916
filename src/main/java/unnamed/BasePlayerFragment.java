package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.vallelia.jio.jiosdk.system.IFile;

/**
 * Base of a player page (JioImagePlayer): the host hands it its file and callback (setData) before the view is made;
 * the page's @BindView fields are bound when its view is created.
 */
public abstract class BasePlayerFragment extends Fragment {
    protected IFile mFile;
    protected Context mContext;

    public abstract void setData(IFile file, PlayerCallback callback);

    public abstract View getTargetView();

    public abstract void resetZoom();

    public abstract void releaseZoom();

    public abstract void onVisibilityChanged(boolean visible);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
}
