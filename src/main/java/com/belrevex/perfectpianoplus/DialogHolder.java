/*
 * Walks folders through a chain of dialogs, one per folder shown. chooseDirectory lists a folder
 * and builds a dialog whose buttons call chooseDirectory again with another folder, report the
 * shown folder to the listener, or hand over to askNewFolder, which reopens the chooser when done.
 * Nothing but the context, listener, allowCreate and startDir is kept between dialogs, so each
 * dialog captures its own folder.
 */
package com.belrevex.perfectpianoplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Directory chooser dialog for the recordings folder (the settings, below API 19). It lists the
 * sub-folders of a folder; tapping one opens it, ".." goes up, OK hands the shown folder to the
 * listener, and "New folder" (when allowed) creates a sub-folder.
 */
public class DialogHolder {

	public interface DirectoryChooserListener {
		void onChosenDir(String chosenDir);
	}

	private final Context context;
	private final DirectoryChooserListener listener;
	/**
	 * Read each time a dialog is built, so a change applies from the next dialog on.
	 */
	private boolean allowCreate = true;

	/**
	 * The folder the chooser opens on: the root of the external storage.
	 */
	public String startDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	public DialogHolder(Context context, DirectoryChooserListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setAllowCreate(boolean allowCreate) {
		this.allowCreate = allowCreate;
	}

	/**
	 * Shows the folders under dir; a dir that is missing or not a folder opens startDir.
	 */
	public void chooseDirectory(String dir) {
		File current = new File(dir);
		// startDir is not checked again; if it is not a folder, listFiles below returns null and
		// only ".." can be listed.
		if (!current.isDirectory()) current = new File(startDir);
		final File shown = current;

		final List<String> names = new ArrayList<String>();
		File[] files = shown.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) names.add(file.getName());
			}
		}
		Collections.sort(names);
		// Inserted after sorting, so ".." always stays first; the filesystem root has no parent
		// and gets none.
		if (shown.getParentFile() != null) names.add(0, "..");

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(shown.getAbsolutePath());
		builder.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String name = names.get(which);
				// which indexes names, the same list passed to setItems, so position 0 is ".."
				// whenever it was added.
				File next = name.equals("..") ? shown.getParentFile() : new File(shown, name);
				chooseDirectory(next.getAbsolutePath());
			}
		});
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) listener.onChosenDir(shown.getAbsolutePath());
			}
		});
		// Cancel ends the chain without calling the listener.
		builder.setNegativeButton(android.R.string.cancel, null);
		if (allowCreate) {
			builder.setNeutralButton(R.string.dir_new_folder, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					askNewFolder(shown);
				}
			});
		}
		builder.show();
	}

	private void askNewFolder(final File parent) {
		final EditText nameEdit = new EditText(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dir_new_folder);
		builder.setView(nameEdit);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String name = nameEdit.getText().toString().trim();
				File folder = new File(parent, name);
				// An existing folder of that name counts as success, since isDirectory is tested
				// before mkdir; mkdir creates one level only, so "a/b" fails when "a" is missing.
				// A blank name always fails.
				if (name.equals("") || !(folder.isDirectory() || folder.mkdir())) {
					Toast.makeText(context, R.string.dir_create_failed, Toast.LENGTH_SHORT).show();
					chooseDirectory(parent.getAbsolutePath());
				} else {
					// Success opens the chooser inside the new folder; failure and cancel reopen
					// it on the parent.
					chooseDirectory(folder.getAbsolutePath());
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chooseDirectory(parent.getAbsolutePath());
			}
		});
		builder.show();
	}
}
