package com.solvavel.crop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.solvavel.AppFlow;
import com.solvavel.commons.activity.MainActivity;
import com.solvavel.commons.activity.RegistrationActivity;
import com.solvavel.commons.constants.CommonECollectConstants;
import com.solvavel.crop.activity.DSConfirmCapturedImage;
import com.solvavel.crop.activity.DSCropActivity;
import com.solvavel.crop.activity.DSDisplayCroppedImageActivity;
import com.solvavel.crop.activity.DSTakePictureActivity;
import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.ecollectCF.uploadDoc.CommonUploadDocActivity;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document camera of the upload screen: capture, confirm, crop, the page's colours, the PDF handed back. */
@RunWith(RobolectricTestRunner.class)
public class CaptureCropTest {

    private Application app;

    @Before
    public void seed() {
        AppFlow.freshStart();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The pages are released as the app does when a capture ends: a page dropped unreleased has its
     * finalizer release Mats that may already be finalized, which corrupts the native heap.
     */
    @After
    public void releasePages() {
        DSDataHolder.getInstance().releaseAll();
    }

    /** Login screen → Register → an ID proof type → its upload screen. */
    static ActivityController<RegistrationActivity> registration(Application app) {
        AppFlow.start(MainActivity.class);
        Activity login = AppFlow.follow();
        AppFlow.click(login, com.solvavel.ecollectCF.R.id.registerButton);
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<RegistrationActivity> reg = Robolectric.buildActivity(RegistrationActivity.class, next).setup();
        Spinner idProof = reg.get().findViewById(com.solvavel.ecollectCF.R.id.IdProof);
        AppFlow.waitUntil(() -> idProof.getCount() > 1);
        idProof.setSelection(1);
        AppFlow.waitUntil(() -> true);
        return reg;
    }

    /** The camera app: writes the picture into the file the app handed it, and reports success. */
    static ActivityController<DSTakePictureActivity> capture(Application app, Activity upload, byte[] jpeg) throws Exception {
        AppFlow.click(upload, com.solvavel.ecollectCF.R.id.savebtn);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(DSTakePictureActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<DSTakePictureActivity> take = Robolectric.buildActivity(DSTakePictureActivity.class, start).setup();
        ShadowActivity.IntentForResult camera = shadowOf(take.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        OutputStream o = app.getContentResolver().openOutputStream(out);
        o.write(jpeg);
        try {
            o.close();
        } catch (RuntimeException jdkModules) {
            // Robolectric's descriptor close needs java.io opened to it on this JDK; the bytes are written
        }
        shadowOf(take.get()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        return take;
    }

    /** The crop screen once it has looked for the document's edges. */
    static Activity cropScreen(Activity confirm) {
        AppFlow.tap(confirm, R.id.cameraDoneButton);
        Activity crop = AppFlow.follow();
        assertTrue(crop instanceof DSCropActivity);
        ViewGroup holder = crop.findViewById(R.id.resize);
        AppFlow.waitUntil(() -> holder.getChildCount() > 0 && holder.getChildAt(0).getWidth() > 0);
        // the screen's frame is drawn, as the display would (the crop view sets its quad up then)
        View root = crop.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return crop;
    }

    static Bitmap shown(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Upload screen → camera → the picture confirmed → the document's edges found and cropped → the
     * page shown → Done: a PDF, back on the upload screen in the grid, then to the registration form.
     */
    @Test
    public void capturedDocumentIsCroppedAndComesBackAsAPdf() throws Exception {
        ActivityController<RegistrationActivity> reg = registration(app);
        AppFlow.click(reg.get(), com.solvavel.ecollectCF.R.id.uploadIdProofDocuments);
        Activity upload = AppFlow.follow();
        assertTrue(upload instanceof CommonUploadDocActivity);

        ActivityController<DSTakePictureActivity> take = capture(app, upload, Pictures.jpeg(Pictures.document()));
        Activity confirm = AppFlow.follow();
        assertTrue(confirm instanceof DSConfirmCapturedImage);
        Activity crop = cropScreen(confirm);

        List<Point> corners = DSDataHolder.getInstance().getImageAt(0).getOriginalDetectedDocCorners();
        for (int i = 0; i < 4; i++) {
            assertEquals("corner " + i + " x", Pictures.DOCUMENT[i][0], corners.get(i).x, 4);
            assertEquals("corner " + i + " y", Pictures.DOCUMENT[i][1], corners.get(i).y, 4);
        }

        for (int id : new int[] { R.id.cropActivityBackButton, R.id.cropActivityRotateButton, R.id.cropActivityMinButton,
                R.id.cropActivityMaxButton, R.id.cropActivityDoneButton }) {
            View button = crop.findViewById(id); // each shows whole in the row, Done too
            assertTrue(button.getWidth() > 0 && button.getRight() <= ((View) button.getParent()).getWidth());
        }
        AppFlow.tap(crop, R.id.cropActivityDoneButton);
        Activity page = AppFlow.follow();
        assertTrue(page instanceof DSDisplayCroppedImageActivity);
        Bitmap cropped = shown(page, R.id.croppedImageView);
        // the document straightened: its longer sides, all paper
        assertEquals(310, cropped.getWidth(), 4);
        assertEquals(195, cropped.getHeight(), 4);
        assertEquals(0xF0, (cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2) >> 16) & 0xFF, 6);

        AppFlow.tap(page, R.id.displayCroppedDoneButton);
        Intent done = shadowOf(app).getNextStartedActivity();
        assertEquals(DSTakePictureActivity.class.getName(), done.getComponent().getClassName());
        String pdf = done.getStringExtra("filePath");
        assertTrue(new String(Files.readAllBytes(new File(pdf).toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));

        take.newIntent(done); // below the crop screens, the capture screen gets the document
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonUploadDocActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(pdf, back.getStringExtra("filePath"));
        upload = AppFlow.open(back);
        GridView grid = upload.findViewById(com.solvavel.ecollectCF.R.id.gridView1);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(pdf, UploadDoc_Helper.UPLOAD_DOCS.get(0).getFilePath());

        AppFlow.click(upload, com.solvavel.ecollectCF.R.id.backbutton);
        Intent toForm = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), toForm.getComponent().getClassName());
        assertEquals(pdf, toForm.getStringExtra("filePath"));
        reg.newIntent(toForm);
        AppFlow.waitUntil(() -> CommonECollectConstants.DOCUMENTS_CAPTURED.equals(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
