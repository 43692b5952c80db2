/*
 * Lists backed-up apk files, each shown as the installed application whose label matches the file
 * name, with a share button and a checkbox per row. setData builds the rows by pairing files with
 * applications by name. It also rewrites the caller's file list to match the row order and resets
 * the selection array to one flag per row. Until setData runs the row list is empty, so an adapter
 * that has only been constructed shows nothing. Binding restores each checkbox from the array,
 * reports toggles with the live array, and shares the row's file through a FileProvider content
 * URI.
 */
package com.quameza.ram.cleaner.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clean.storage.booster.memory.master.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class BackupAdapter extends RecyclerView.Adapter<BackupAdapter.TargetViewHolder> {


    private ArrayList<ApplicationInfo> targetsArrayList;
    /**
     * The rows actually shown: one entry per matched file and application pair, filled only by
     * setData.
     */
    private ArrayList<ApplicationInfo> tempList = new ArrayList<>();
    /**
     * After setData this is the same list object the caller passed in, so mFiles.get(i) is the
     * backup file behind row i.
     */
    private List<File> mFiles;
    private final PackageManager mPackageManager;
    private Context mContext;
    /**
     * Sized from the full application list in the constructor, but setData resizes it to the
     * number of rows.
     */
    private boolean[] itemChecked;

    public BackupAdapter(Context context, ArrayList<ApplicationInfo> arraylist, List<File> files, OnRecycleItemBackupClick listener) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        this.targetsArrayList = arraylist;
        this.mFiles = files;
        this.mListener = listener;
        itemChecked = new boolean[targetsArrayList.size()];
    }

    public void setData(ArrayList<ApplicationInfo> arraylist, List<File> files) {
        this.mFiles = files;
        this.targetsArrayList = arraylist;
        tempList.clear();
        List<File> rowFiles = new ArrayList<>();
        // keep the installed apps whose label matches a backed-up apk file name
        for (int i = 0; i < files.size(); i++) {
            for (int j = 0; j < arraylist.size(); j++) {
                Drawable appIcon1 = arraylist.get(j).loadIcon(mPackageManager);
                CharSequence appName = arraylist.get(j).loadLabel(mPackageManager);
                // Every ".apk" occurrence is stripped and the rest is compared ignoring case, so
                // Calculator.apk matches an app labelled calculator. Two apps sharing that label
                // give the file two rows, and the file is added twice to keep the lists aligned.
                if (files.get(i).getName().replace(".apk", "").equalsIgnoreCase(appName.toString())) {
                    tempList.add(arraylist.get(j));
                    rowFiles.add(files.get(i));
                }
            }
        }
        // The caller's list keeps only the backups that have a row, in row order, so row i and
        // file i are the same backup.
        files.clear();
        files.addAll(rowFiles);
        // One box per row: an app can have more rows than one, e.g. a backup in a subfolder.
        itemChecked = new boolean[tempList.size()];
    }

    private OnRecycleItemBackupClick mListener;

    public interface OnRecycleItemBackupClick {
        void onItemClick(View view, int pos, boolean[] checked);

    }

    @NonNull
    @Override
    public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_row_item, parent, false);


        return new TargetViewHolder(row1);
    }


    @Override
    public void onBindViewHolder(final @NonNull TargetViewHolder holders, final int position) {

        Drawable appIcon1 = tempList.get(position).loadIcon(mPackageManager);
        CharSequence appLabel = tempList.get(position).loadLabel(mPackageManager);
        holders.appIcon.setImageDrawable(appIcon1);
        holders.appName.setText(appLabel);
        holders.appPackage.setText(tempList.get(position).packageName);
        holders.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the file at the bound position from mFiles, which is the row's backup only
                // because setData aligned the two lists.
                shareIntent(mFiles.get(position));

            }
        });
        holders.ck1.setChecked(false);


        // With no flags no listener is set, so the box stays unchecked and toggles are not
        // reported.
        if (itemChecked.length > 0) {
            if (itemChecked[position]) {
                holders.ck1.setChecked(true);
            } else {
                holders.ck1.setChecked(false);
            }


            // A new listener on each bind, so a recycled view writes the flag of its current row
            // and passes the whole live array to the callback.
            holders.ck1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holders.ck1.isChecked()) {
                        itemChecked[position] = true;
                        mListener.onItemClick(view, position, itemChecked);
                    } else {
                        itemChecked[position] = false;
                        mListener.onItemClick(view, position, itemChecked);
                    }
                }
            });


        }
    }

    private void shareIntent(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The MIME type is guessed from the file name alone; the file's content is not read.
        share.setType(URLConnection.guessContentTypeFromName(file.getName()));
        // The authority is the app's package name, so a FileProvider must be declared under that
        // authority with a path covering the file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName(), file.getAbsoluteFile());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick the receiving app each time; it is started from the
        // context given to the constructor.
        mContext.startActivity(Intent.createChooser(share, "Share File"));
    }


    public Object getItem(int position) {
        return tempList.get(position);
    }


    @Override
    public int getItemCount() {

        if (tempList == null) {
            return 0;
        }

        return tempList.size();

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        protected TextView appPackage, appName;
        protected ImageView appIcon, share;
        protected AppCompatCheckBox ck1;


        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            appName = itemView.findViewById(R.id.textView3);
            appPackage = itemView.findViewById(R.id.textView4);
            ck1 = itemView.findViewById(R.id.check_box);
            share = itemView.findViewById(R.id.share);

        }


    }
}
