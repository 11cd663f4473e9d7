/*
 * Tests ResultActivity on an image fetched from the server. The preview must load, Save must put
 * exactly one image into the media store, and Back must finish the activity. Native graphics mode
 * lets real bitmaps be decoded, so the saved file's width can be checked. The second test blocks
 * the cache folder to make a save fail, then restores it to show that a later tap succeeds.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest extends AppTestSupport {

    @Test
    public void showsTheResultSavesItToTheAlbumAndGoesBack() {
        // Installed before the activity is built, so the save writes into it.
        FakeMediaStore mediaStore = FakeMediaStore.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("result", server.baseUrl() + "/static/wedding.png");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Save is tapped only once the preview has a drawable, that is, once the image has been
        // fetched and shown.
        idleUntil(() -> result.binding.ivPreview.getDrawable() != null, 10000);

        result.binding.btnSave.performClick();
        idleUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, mediaStore.count());
        try (Cursor row = result.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            // The DATA column holds the file path; decoding it proves a real image 120 pixels wide
            // was written.
            Bitmap saved = BitmapFactory.decodeFile(row.getString(0));
            assertNotNull(saved);
            assertEquals(120, saved.getWidth());
        }

        result.binding.btnBack.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aDownloadFolderThatCannotBeMadeFailsTheSaveAndATapLaterRetries() throws Exception {
        FakeMediaStore mediaStore = FakeMediaStore.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("result", server.baseUrl() + "/static/wedding.png");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        idleUntil(() -> result.binding.ivPreview.getDrawable() != null, 10000);

        // a plain file stands where the cache folder was, so no download folder can be made in it
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File moved = new File(cache.getPath() + ".moved");
        assertTrue(cache.renameTo(moved) && cache.createNewFile());
        result.binding.btnSave.performClick();
        idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The file is removed and the folder moved back before the retry. A final count of 1 shows
        // the failed save added nothing.
        assertTrue(cache.delete() && moved.renameTo(cache));
        result.binding.btnSave.performClick();
        idleUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, mediaStore.count());
    }
}
