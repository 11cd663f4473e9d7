/*
 * Serves MediaStore Uris in tests from one in-memory SQLite table. Every insert lands in the same
 * images table, whichever media table the caller targets (images, video or audio). insert fills in
 * a file path and a date_added when they are missing. openFile maps a row back to its file so
 * callers can write through the resolver. addPhoto and count let a test seed rows and check how
 * many exist.
 */
package com.cyneria.groupphoto;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store for tests (Robolectric has none): image rows in SQLite whose _data is
 * the file under external storage that the row's relative path and display name give.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        // Registering under MediaStore.AUTHORITY makes every resolver call to a MediaStore Uri in
        // the test reach this provider.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the rows vanish with this provider instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT,"
                + " _data TEXT, date_added INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, relative_path TEXT)");
        return true;
    }

    /** Writes a solid-colour PNG of the given size into the folder and adds it as a device photo. */
    public File addPhoto(String folder, String name, int width, int height, int color) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel keeps exactly the given colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // With DATA given, insert keeps this path unchanged; seeded photos store no RELATIVE_PATH.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public int count() {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM images", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copied so the caller's ContentValues stay unchanged.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(MediaStore.Images.Media.DATA)) {
            // For example, RELATIVE_PATH Pictures with DISPLAY_NAME QHP_5.jpg gives
            // <external>/Pictures/QHP_5.jpg. Only the folder is made; the file itself appears when
            // someone opens the row for writing.
            File file = new File(Environment.getExternalStoragePublicDirectory(row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
        }
        // one second apart, so that "newest first" has one answer
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 + count());
        // The returned Uri always uses the images base, even for a video or audio insert, and
        // carries the new _id.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isRow(uri)) {
            // A row Uri ignores the caller's selection and sort order and matches on _id alone.
            return db.query("images", projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return isRow(uri) ? db.delete("images", "_id=?", new String[]{uri.getLastPathSegment()})
                : db.delete("images", selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opening in "w" mode creates and truncates the file at _data; an unknown id throws
        // FileNotFoundException.
        try (Cursor c = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    private static boolean isRow(Uri uri) {
        // For example, .../images/media/7 is a row, while .../images/media is the whole table.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are ignored and always report zero rows.
        return 0;
    }
}
