package com.cyneria.groupphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvimex.openglsdk.RenderSDK;
import com.calvimex.openglsdk.bean.MagicEffect;
import com.cyneria.groupphoto.manager.SystemConfig;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.verify.VerifyEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyModeTest extends AppTestSupport {
    FakeMediaStore mediaStore;
    File photo;

    @Before
    public void verifyModeAndAPhoto() throws Exception {
        mediaStore = FakeMediaStore.install();
        photo = mediaStore.addPhoto(Environment.DIRECTORY_DCIM + "/Camera", "girl.png", 640, 480, 0xff8d6e63);
        awaitAppInit();
        server.setAvailableCode(1);
        SystemConfig.load();
    }

    private static Bitmap previewBitmap(VerifyEditActivity edit) {
        android.widget.ImageView preview = edit.findViewById(R.id.iv_preview);
        return preview.getDrawable() == null ? null : ((BitmapDrawable) preview.getDrawable()).getBitmap();
    }

    /** From the main screen: edit, then the first photo of the picker. */
    private VerifyEditActivity openEditor(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        main.findViewById(R.id.btn_edit).performClick();
        RecyclerView photos = main.findViewById(R.id.rv_photo);
        assertEquals(View.GONE, main.findViewById(R.id.rl_recent).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_tips).getVisibility());
        idleUntil(() -> photos.findViewHolderForAdapterPosition(1) != null, 10000);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VerifyEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photo.getPath(), intent.getStringExtra("editPhoto"));
        VerifyEditActivity edit = Robolectric.buildActivity(VerifyEditActivity.class, intent).setup().get();
        idleUntil(() -> previewBitmap(edit) != null, 10000);
        return edit;
    }

    @Test
    public void theTemplateTabShowsTheFilterPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.binding.pageVerify.getVisibility());
        assertEquals(View.INVISIBLE, main.binding.pageTemplate.getVisibility());
        main.binding.btnWork.performClick();
        assertEquals(View.INVISIBLE, main.binding.pageVerify.getVisibility());
        main.binding.btnTemplate.performClick();
        assertEquals(View.VISIBLE, main.binding.pageVerify.getVisibility());
    }

    @Test
    public void aPickedPhotoIsFilteredAndSavedAsAWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerifyEditActivity edit = openEditor(main);
        RecyclerView filters = edit.findViewById(R.id.rv_filter);
        assertEquals(4, filters.getAdapter().getItemCount());
        idleUntil(() -> filters.findViewHolderForAdapterPosition(1) != null, 5000);
        assertEquals("暖阳", ((android.widget.TextView) filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText());

        Bitmap original = previewBitmap(edit);
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cover).performClick();
        idleUntil(() -> previewBitmap(edit) != original, 15000);
        assertEquals(original.getWidth(), previewBitmap(edit).getWidth());
        assertEquals(original.getHeight(), previewBitmap(edit).getHeight());

        int rows = mediaStore.count();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(rows + 1, mediaStore.count());
        String saved = WorkManager.getInstance().getWorkList().get(0).resultUrl;
        assertTrue(saved, new File(saved).length() > 0);
        // the toast comes from the media scanner's callback, which Robolectric's scanner never calls
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
    }

    @Test
    public void captureAsksForPermissionsThenStartsTheCamera() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity main = shadowOf(host);
        host.findViewById(R.id.btn_capture).performClick();
        ShadowActivity.PermissionsRequest asked = main.getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO}, asked.requestedPermissions);
        assertEquals(null, host.binding.pageVerify.getCapturePath());
        main.getNextStartedActivityForResult();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        host.findViewById(R.id.btn_capture).performClick();
        ShadowActivity.IntentForResult camera = main.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        assertNotNull(host.binding.pageVerify.getCapturePath());

        // a cancelled shot: the pending album entry is deleted again
        int rows = mediaStore.count();
        main.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(rows - 1, mediaStore.count());

        // the picker's first entry is the camera too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        host.findViewById(R.id.btn_edit).performClick();
        RecyclerView photos = host.findViewById(R.id.rv_photo);
        idleUntil(() -> photos.findViewHolderForAdapterPosition(0) != null, 10000);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        camera = main.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
    }

    @Test
    public void effectsComeFromConfigJsonOrAreEmpty() {
        RenderSDK.init(RuntimeEnvironment.getApplication());
        List<MagicEffect> effects = RenderSDK.getAllEffects();
        assertEquals(3, effects.size());
        assertEquals("filter/lut/warm.png", effects.get(0).lutPath);
        assertEquals(0.8f, effects.get(2).lutOpacity, 0f);

        RenderSDK.magicEffectList = null;
        RenderSDK.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertTrue(RenderSDK.getAllEffects().isEmpty());
    }
}
