/*
 * Tests the ringtone flow in MainActivity: through Robolectric's AppOps shadow the test withholds
 * the all-files access and write-settings rights, then grants them one at a time, checking that
 * each click of iv_ringtone opens the dialog at the matching step. At the end it checks the copied
 * file, the MediaStore row and the default ringtone. MediaStoreDouble takes the place of the media
 * provider so the inserted values can be inspected.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RingtoneTest extends HostTest {
    /**
     * A MediaStore that takes the file's path (_data), which the app names; Robolectric's own media
     * provider refuses it to every app.
     */
    public static class MediaStoreDouble extends ContentProvider {
        /**
         * Every insert in order; an insert's id is its 1-based position in this list.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The first insert becomes uri/1, the id that the ringtone check at the end expects.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return "audio/ogg";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void walksThePermissionStepsThenSetsTheSongAsRingtone() {
        MediaStoreDouble mediaStore = Robolectric.setupContentProvider(MediaStoreDouble.class, MediaStore.AUTHORITY);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        // MODE_ERRORED for both operations means the app starts with neither right.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity player = (MainActivity) open(new Intent(app, MainActivity.class));

        click(R.id.iv_ringtone);
        // The dialog reads step 1 of 2, the tone type choice is hidden, and its button opens the
        // all-files access settings screen.
        assertTrue(text(R.id.txt_ringtone).startsWith("الخطوة 1 من 2"));
        assertEquals(View.GONE, dialog().findViewById(R.id.tonetype).getVisibility());
        clickInDialog(R.id.btn_permission);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, lastStarted().getAction());

        // Granting all-files access, as the user would in that screen, moves the next dialog to
        // step 2 of 2, which asks for write-settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(R.id.iv_ringtone);
        assertTrue(text(R.id.txt_ringtone).startsWith("الخطوة 2 من 2"));
        clickInDialog(R.id.btn_permission);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, lastStarted().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        click(R.id.iv_ringtone);
        // With both rights the permission button is gone, and btncall sets the song as the call
        // ringtone.
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_permission).getVisibility());
        clickInDialog(R.id.btncall);

        // The raw song m1 is copied whole to ringtoness/ringtoness1 on external storage, so the
        // sizes must match.
        File copy = new File(Environment.getExternalStorageDirectory() + "/ringtoness", "ringtoness1");
        assertEquals(app.getResources().openRawResourceFd(R.raw.m1).getLength(), copy.length());
        ContentValues song = mediaStore.inserted.get(0);
        assertEquals(copy.getAbsolutePath(), song.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(player.SongName, song.getAsString(MediaStore.MediaColumns.TITLE));
        // The default ringtone must point at id 1 under the content URI for the copy's path, and a
        // toast reports success.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(copy.getAbsolutePath()), 1),
                RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals("تم وضع النغمة بنجاح", toast());
    }

    /**
     * Text of a TextView in the dialog now shown.
     */
    private String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }
}
