/*
 * Removes custom ringtones from contacts whose ringtone file has been deleted. sync() checks the
 * write-contacts permission and then scans the contacts on a new thread. Only plain paths and file
 * URIs are checked; other ringtone URIs are kept.
 */
package app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.io.File;

/** Clears contact ringtones that point at files of the app that no longer exist. */
public class ContactSync {

    private final Context context = AppContextHolder.getContext();

    public boolean hasWriteContactsPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void sync() {
        if (!hasWriteContactsPermission()) {
            return;
        }
        // Every call starts its own thread, so the provider calls stay off the caller's thread.
        new Thread(this::clearMissingRingtones, "ContactSync").start();
    }

    private void clearMissingRingtones() {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.CUSTOM_RINGTONE};
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, projection,
                ContactsContract.Contacts.CUSTOM_RINGTONE + " IS NOT NULL", null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column 1 is CUSTOM_RINGTONE and column 0 is _ID, following the projection order.
                String ringtone = cursor.getString(1);
                Uri uri = Uri.parse(ringtone);
                String path = uri.getScheme() == null ? ringtone : "file".equals(uri.getScheme()) ? uri.getPath() : null;
                if (path != null && !new File(path).exists()) {
                    ContentValues values = new ContentValues();
                    values.putNull(ContactsContract.Contacts.CUSTOM_RINGTONE);
                    // Storing null removes the ringtone for this one contact only, selected by its
                    // _ID.
                    resolver.update(ContactsContract.Contacts.CONTENT_URI, values,
                            ContactsContract.Contacts._ID + "=?", new String[]{cursor.getString(0)});
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
