/*
 * End-to-end Robolectric tests of the template screen. The device gallery is seeded with two
 * photos. The user then opens the first template from MainActivity, picks faces through the photo
 * page, and creates a group photo through the StandInServer. Each test starts from the state
 * AppTestSupport restores and waits for app init. It drives the real activities with clicks and
 * idleUntil polling.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneria.groupphoto.bean.TemplateBean;
import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.manager.DataDeliver;
import com.cyneria.groupphoto.manager.HistoryManager;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.util.FileUtils;
import com.cyneria.groupphoto.view.PhotoPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Native graphics mode gives real bitmap encoding and decoding, which the pixel checks in the
 * create test rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupPhotoTest extends AppTestSupport {
    /**
     * Both colours are opaque; assertNear compares the composite against them channel by channel.
     */
    private static final int RED = 0xffd32f2f, BLUE = 0xff1976d2;
    FakeMediaStore mediaStore;
    File bigRedFace, smallBlueFace;

    @Before
    public void devicePhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Media and camera permissions are granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA);
        mediaStore = FakeMediaStore.install();
        // blue.png is inserted first and red.png second, so red gets the later date_added. In the
        // photo list, position 0 is the camera entry, 1 is the red photo and 2 is the blue one;
        // the pick positions below depend on this order.
        smallBlueFace = mediaStore.addPhoto(Environment.DIRECTORY_PICTURES, "blue.png", 800, 600, BLUE);
        // At 2400 by 1800 this photo exceeds the 1920 px limit that the create test checks; the
        // blue one at 800 by 600 stays below it.
        bigRedFace = mediaStore.addPhoto(Environment.DIRECTORY_DCIM + "/Camera", "red.png", 2400, 1800, RED);
        // Waits for SystemConfig.ossConfig, which resetAppState nulls after every test.
        awaitAppInit();
    }

    /** From the main screen: the first template of the first category, tapped. */
    private TemplateUseActivity openFirstTemplate(MainActivity main) {
        idleUntil(() -> {
            RecyclerView grid = main.findViewById(R.id.rv_data_list);
            // The grid fills asynchronously, so this waits until position 0 has a bound view
            // holder.
            return grid != null && grid.findViewHolderForAdapterPosition(0) != null;
        }, 10000);
        RecyclerView grid = main.findViewById(R.id.rv_data_list);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        // Robolectric only records the started intent, so the test builds the next activity from
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateUseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TemplateUseActivity.class, intent).setup().get();
    }

    private static PhotoPage photoPage(Activity activity) {
        View page = activity.findViewById(R.id.rv_photo);
        // rv_photo's parent is the PhotoPage; null means the page was never added.
        return page == null ? null : (PhotoPage) page.getParent();
    }

    /** Taps a face card, waits for the photo page to list the device photos, picks one. */
    private void pick(TemplateUseActivity use, View card, int position) {
        card.performClick();
        // A bound view at position 2 means the camera entry and both seeded photos are listed.
        idleUntil(() -> photoPage(use) != null && photoPage(use).isShown()
                && ((RecyclerView) use.findViewById(R.id.rv_photo)).findViewHolderForAdapterPosition(2) != null, 10000);
        ((RecyclerView) use.findViewById(R.id.rv_photo)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tappingATemplateOpensItsPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateUseActivity use = openFirstTemplate(main);
        TemplateBean template = DataDeliver.getInstance().getTemplate();
        // The first template's name comes from the server's data folder.
        assertEquals("海边合影", template.name);
        // The activity holds the very TemplateBean that DataDeliver holds.
        assertSame(template, use.templateBean);
        idleUntil(() -> use.binding.ivPreview.getDrawable() != null, 10000);
    }

    @Test
    public void pickingPhotosFillsTheCardsAndTheHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateUseActivity use = openFirstTemplate(main);
        pick(use, use.binding.cardLeftFace, 1);
        assertEquals(bigRedFace.getPath(), use.selectLeftPath);
        pick(use, use.binding.cardRightFace, 2);
        assertEquals(smallBlueFace.getPath(), use.selectRightPath);
        // Picking a photo closes the photo page.
        assertFalse(photoPage(use).isShown());
        idleUntil(() -> use.binding.cardRightFace.findViewById(R.id.iv_face) != null
                && ((android.widget.ImageView) use.binding.cardRightFace.findViewById(R.id.iv_face)).getDrawable() != null, 10000);

        // the history is saved and a new photo page shows it as recent faces
        idleUntil(() -> new File(HistoryManager.HISTORY_PATH).exists()
                && FileUtils.readFile(HistoryManager.HISTORY_PATH).contains("blue.png"), 5000);
        PhotoPage again = new PhotoPage(use);
        RecyclerView recent = again.findViewById(R.id.rv_recent);
        // Both picked photos appear as recent faces.
        assertEquals(2, recent.getAdapter().getItemCount());

        // the album switcher lists all photos first, then one album per folder
        use.binding.cardLeftFace.performClick();
        PhotoPage page = photoPage(use);
        page.findViewById(R.id.btn_album).performClick();
        RecyclerView albums = page.findViewById(R.id.rv_album);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // Three entries: all photos first, then DCIM/Camera at position 1 and Pictures at position
        // 2, one for each folder holding a seeded photo.
        assertEquals(3, albums.getAdapter().getItemCount());
        idleUntil(() -> albums.findViewHolderForAdapterPosition(2) != null, 5000);
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.INVISIBLE, albums.getVisibility());
        assertEquals("Pictures", ((android.widget.TextView) page.findViewById(R.id.album_name)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void theCameraEntryTakesAPhotoForTheSelectedCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateUseActivity use = openFirstTemplate(main);
        pick(use, use.binding.cardRightFace, 0);
        // Picking position 0 starts the camera instead of choosing a photo; the intent is only
        // recorded, not run.
        Intent camera = shadowOf(use).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the Uri that CapturePhotoHelper prepared.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // capturePath holds the path CapturePhotoHelper returned before the camera reports back.
        String shot = use.capturePath;
        assertNotNull(shot);
        // the camera writes its photo, then reports back
        try (java.io.OutputStream out = use.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK for the same intent, so the activity treats it as the answer to
        // REQUEST_CAPTURE.
        shadowOf(use).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, use.selectRightPath);
        assertNull(use.selectLeftPath);
        // Two seeded photos plus the row that the capture inserted.
        assertEquals(3, mediaStore.count());
    }

    @Test
    public void createNeedsBothFacesThenALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateUseActivity use = openFirstTemplate(main);
        pick(use, use.binding.cardLeftFace, 1);
        use.binding.btnCreate.performClick();
        // With only the left face picked, create shows this toast and starts nothing.
        assertEquals("请先上传合照的人物照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(use).getNextStartedActivity());

        pick(use, use.binding.cardRightFace, 2);
        use.binding.btnCreate.performClick();
        // Both faces are set, but nobody is logged in because resetAppState cleared the user, so
        // create goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(use).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createUploadsBothFacesAndSavesTheGroupPhoto() {
        // The user logs in first, so create goes on to the upload.
        loginAsVisitor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateUseActivity use = openFirstTemplate(main);
        pick(use, use.binding.cardLeftFace, 1);
        pick(use, use.binding.cardRightFace, 2);
        use.binding.btnCreate.performClick();
        // The activity finishing marks the end of the create flow; 60 s covers the uploads and the
        // server's work.
        idleUntil(use::isFinishing, 60000);

        Intent result = shadowOf(use).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        String url = result.getStringExtra("result");
        List<WorkBean> works = WorkManager.getInstance().getWorkList();
        // The newest work is first in the list and carries the url passed to ResultActivity.
        assertEquals(url, works.get(0).resultUrl);
        // The work list is also persisted to WORK_PATH.
        assertTrue(FileUtils.readFile(WorkManager.WORK_PATH).contains(url));

        // over 1920 px the left face went up shrunk; the right one as it was
        Bitmap shrunk = BitmapFactory.decodeFile(RuntimeEnvironment.getApplication().getFilesDir() + "/compress_temp/temp_left.jpg");
        assertTrue(Math.max(shrunk.getWidth(), shrunk.getHeight()) <= 1920);
        // blue.png at 800 px needed no resize, so no temp file was written for it.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir() + "/compress_temp/temp_right.jpg").exists());

        // the result is the template with the left face at its lower left and the right face at its lower right
        byte[] image = server.object(url.substring(url.indexOf("/result/") + 1));
        Bitmap composite = BitmapFactory.decodeByteArray(image, 0, image.length);
        int w = composite.getWidth(), h = composite.getHeight();
        // The top centre must still show the template's own colour, untouched by either face.
        assertNear(0xff4fa3d9, composite.getPixel(w / 2, h / 8));
        assertNear(RED, composite.getPixel(w / 4, h * 3 / 4));
        assertNear(BLUE, composite.getPixel(w * 3 / 4, h * 3 / 4));
    }

    /** Equal colours but for JPEG's rounding. */
    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red, and alpha is skipped. Each channel may
        // differ by up to 8, so 0xd3 against 0xcf passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= 8);
        }
    }

    @Test
    public void aFaceSwapThatCannotReachTheServerHidesTheLoader() throws Exception {
        loginAsVisitor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateUseActivity use = openFirstTemplate(main);
        pick(use, use.binding.cardLeftFace, 1);
        pick(use, use.binding.cardRightFace, 2);
        // the uploads go to the OSS endpoint from the system config; the API port is closed
        int closedPort;
        // Binding port 0 picks a free port; closing the socket leaves it unused, so connections to
        // it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Changed only now, after the faces are picked, so app init and the template load used the
        // real server.
        System.setProperty(HttpManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            use.binding.btnCreate.performClick();
            idleUntil(() -> "生成合照失败".equals(ShadowToast.getTextOfLatestToast()), 30000);
            idleUntil(() -> use.loadingDialog.getVisibility() == View.GONE, 5000);
        } finally {
            // Restored in finally, because the property is global and later tests share the
            // server.
            System.setProperty(HttpManager.BASE_URL_PROPERTY, server.baseUrl());
        }
        // The failed create leaves the activity open.
        assertFalse(use.isFinishing());
    }

    @Test
    public void aFaceSwapErrorShowsTheServersMessage() {
        loginAsVisitor();
        TemplateBean missing = new TemplateBean();
        missing.name = "missing";
        // A template image the server does not have, so the face swap fails and the server's own
        // message is shown.
        missing.linkfile = server.baseUrl() + "/static/missing.png";
        DataDeliver.getInstance().setTemplate(missing);
        // Built without an intent, so the activity takes the template that DataDeliver holds.
        TemplateUseActivity use = Robolectric.buildActivity(TemplateUseActivity.class).setup().get();
        pick(use, use.binding.cardLeftFace, 1);
        pick(use, use.binding.cardRightFace, 2);
        use.binding.btnCreate.performClick();
        idleUntil(() -> "图片读取失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()), 30000);
        idleUntil(() -> use.loadingDialog.getVisibility() == View.GONE, 5000);
        assertFalse(use.isFinishing());
        // A failed swap saves no work.
        assertTrue(WorkManager.getInstance().getWorkList().isEmpty());
    }
}
