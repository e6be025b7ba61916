/*
 * Builds a dialog that lists installed apps able to receive a share whose package name contains
 * one of four fixed package strings, and reports the app the user taps. The constructor inflates
 * the menu layout, fills shareTargets from a PackageManager query, and binds a RecyclerView whose
 * adapter reads that list directly. Each row stores its ResolveInfo as the row view's tag and
 * routes clicks to the outer class. onClick then passes that ResolveInfo to the
 * ShareTargetListener. The dialog is held in a static field, so each new menu replaces the dialog
 * that any earlier instance built.
 */
package com.meldalia.cloud.tej.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jiosdk.system.IFile;

import java.util.ArrayList;
import java.util.List;

import jio.cloud.drive.R;

import unnamed.ShareTargetListener;
import unnamed.ShareMenuDialog;
import unnamed.Logger;

public class ChooserMenu implements View.OnClickListener {
    public static final String TAG = ChooserMenu.class.getSimpleName();
    public static ShareMenuDialog dialog;
    public  ArrayList<ResolveInfo> shareTargets;
    public final ShareTargetListener listener ;

    /**
     * Matched with String.contains, so any package name that includes one of these strings also
     * passes the filter, such as com.whatsapp followed by a suffix.
     */
    public static final CharSequence FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final CharSequence WHATSAPP_PACKAGE = "com.whatsapp";
    public static final CharSequence   TWITTER_PACKAGE="com.twitter.android";
    public static final CharSequence   GMAIL_PACKAGE="com.google.android.gm";

    public ChooserMenu(Activity context, ArrayList<IFile> items, ShareTargetListener listener) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the dialog becomes its container through setContentView
        // below.
        View view = inflater.inflate(R.layout.open_chooser_menu, null);

        // Runs before the adapter is created, so the list is already filled when the RecyclerView
        // first asks for its item count.
        loadShareTargets(context);

        TextView tvTitle = (TextView) view.findViewById(R.id.chooser_tv_title);
        tvTitle.setText(context.getString(R.string.share_via));

        RecyclerView rvContacts = (RecyclerView) view.findViewById(R.id.chooser_recyclerview);
        rvContacts.setLayoutManager(new LinearLayoutManager(context));
        rvContacts.setAdapter(new ChooserAdapter(context));
        this.listener = listener;
        dialog = new ShareMenuDialog(context);
        dialog.setContentView(view);
    }


    public final void loadShareTargets(Context context){
        Intent shareIntent= new Intent  ();
        shareIntent.setAction(Intent.ACTION_SEND);
        // With a wildcard MIME type, the query returns activities that handle ACTION_SEND for some
        // content type; flags 0 adds no filtering.
        shareIntent.setType("*/*");
        // Replaced on each call, so a second load discards earlier results instead of adding
        // duplicates.
        shareTargets=new ArrayList<>();
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()){
            for (ResolveInfo resolveInfo : resInfo){
                String packageName=resolveInfo.activityInfo.packageName;
                Logger.debug(TAG,"Package Name:"+packageName);
                // The query yields one ResolveInfo per matching activity, so an app with several
                // send activities, such as the two Twitter ones renamed in onBindViewHolder,
                // produces several rows.
                if (packageName.contains(FACEBOOK_PACKAGE ) || packageName.contains(WHATSAPP_PACKAGE)|| packageName.contains(TWITTER_PACKAGE)|| packageName.contains(GMAIL_PACKAGE)){
                    shareTargets.add(resolveInfo);

                }

            }

        }
    }


    public class ChooserAdapter extends RecyclerView.Adapter<ChooserAdapter.ItemHolder> {
        private final LayoutInflater mLayoutInflater;
        private PackageManager mPackageManager;

        public ChooserAdapter(Context context) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mPackageManager = context.getPackageManager();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row root's layout parameters from XML are not kept.
            View view = mLayoutInflater.inflate(R.layout.chooser_item, null);
            ItemHolder itemHolder = new ItemHolder(view);
            return itemHolder;
        }

        @Override
        public int getItemCount() {
            return shareTargets!=null?shareTargets.size():0;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            ResolveInfo info =shareTargets.get(position);

            try {
                String pckName = info.activityInfo.packageName;

                // Throws NameNotFoundException when the package is not installed, which sends the
                // row to the fallback that uses the ResolveInfo's own label and icon.
                final ApplicationInfo ai = mPackageManager.getApplicationInfo(pckName, 0);
                Logger.debug(TAG,"Package::"+ai.packageName+"| Class Name::"+ai.className);

                // Icon and label come from the application rather than the activity, so all rows
                // of one app look alike unless they are renamed below.
                final Drawable appIcon = mPackageManager.getApplicationIcon(pckName);
                CharSequence appName = mPackageManager.getApplicationLabel(ai);
                // Two Twitter activities would otherwise both show the app label, so each gets its
                // own name.
                if (TextUtils.equals(info.activityInfo.name, "com.twitter.android.composer.ComposerActivity")){
                    appName = "Tweet";
                }else  if (TextUtils.equals(info.activityInfo.name, "com.twitter.android.DMActivity")){
                    appName = "Direct Message";
                }
                // Both branches call bindInfo, so every row stays clickable whatever the outcome
                // of the lookup.
                holder.bindInfo(info);
                holder.nameView.setText(appName);
                holder.iconView.setImageDrawable(appIcon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.bindInfo(info);
                holder.nameView.setText(info.loadLabel(mPackageManager));
                holder.iconView.setImageDrawable(info.loadIcon(mPackageManager));
            }
        }


        public class ItemHolder extends RecyclerView.ViewHolder {
            public View rootView ;
            public ImageView iconView;
            public TextView nameView;

            public ItemHolder(View rootView) {
                super(rootView);
                this.rootView = rootView ;
                iconView = (ImageView) rootView.findViewById(R.id.chooser_icon_iv);
                nameView = (TextView) rootView.findViewById(R.id.item_name_tv);

            }

            /**
             * The tag is how onClick learns which target was chosen; a recycled holder gets the
             * tag of its new position on each bind.
             */
            public void bindInfo(ResolveInfo info){
                rootView.setTag(info);
                rootView.setOnClickListener(ChooserMenu.this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener always receives true as its first argument; the toast below is shown
        // whether or not a listener is set.
        if (listener != null)
        listener.onShareTargetSelected(true, (ResolveInfo) view.getTag());
        Toast.makeText(view.getContext() , ((ResolveInfo) view.getTag()).resolvePackageName , Toast.LENGTH_SHORT).show();
    }
}
