package com.solvavel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solvavel.crop.activity.DSConfirmCapturedImage;
import com.solvavel.crop.activity.DSDisplayCroppedImageActivity;
import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.crop.helper.DSImageDataHolder;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.CreateBatchSearchResultActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pg.PGCreditCardChooserActivity;
import com.solvavel.ecollectCF.pojo.GeoLocationResultPojo;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.ecollectCard.card_activity.SearchAccountResultsActivityCard;
import com.solvavel.geoLocation.activity.RouteMappingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every screen the manifest lists opens, for a logged-in agent, and every layout inflates, so a
 * missing view, a mistyped id or view class, or a missing resource fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
    }

    @Test
    public void everyScreenOpensAndEveryLayoutInflates() throws Exception {
        Activity home = AppFlow.loginAsFieldAgent();
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();

        ActivityInfo[] screens = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(screens.length > 50);
        for (ActivityInfo screen : screens) {
            try {
                Class<? extends Activity> type = Class.forName(screen.name).asSubclass(Activity.class);
                Robolectric.buildActivity(type, asItsCallersOpenIt(type)).setup();
            } catch (Throwable t) {
                failures.add(screen.name + ": " + t + " at " + where(t));
            }
        }

        LayoutInflater inflater = LayoutInflater.from(home);
        Field[] layouts = R.layout.class.getFields();
        assertTrue(layouts.length > 80);
        for (Field layout : layouts) {
            try {
                inflater.inflate(layout.getInt(null), new FrameLayout(home), true);
            } catch (Throwable t) {
                failures.add("layout " + layout.getName() + ": " + t + " at " + where(t));
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /**
     * An empty intent, or what the screen's callers hand it: the few screens that cannot open
     * without it.
     */
    private static Intent asItsCallersOpenIt(Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (type == CreateBatchSearchResultActivity.class) {
            // CreatepaymentBatchforBBPayActivity: the payment mode and the server's non-empty list
            intent.putExtra("paymentMode", "Cash").putExtra("result", "[{}]");
        } else if (type == PGCreditCardChooserActivity.class) {
            // IssueReceiptActivity sets the receipt in the static field, then the amount
            PGCreditCardChooserActivity.receiptDetails = new ReceiptDetails();
            intent.putExtra("payAmount", 100.0);
        } else if (type == RouteMappingActivity.class) {
            // MyTripActivity and TodaysPtpActivity: who asks, the points, the total
            intent.putExtra(EcollectConstants.FOSTRACKER, "MyTripActivity")
                    .putExtra(EcollectConstants.GEO_TAG_RESULT_LIST, new ArrayList<GeoLocationResultPojo>())
                    .putExtra("total", "0");
        } else if (type == SearchAccountResultsActivityCard.class) {
            // no caller; what a search screen leaves for its results: the list, and the flag
            ((ApplicationHelper) RuntimeEnvironment.getApplication()).setMySearchAccountList(new ArrayList<AccountDetails>());
            intent.putExtra("isFromUpdateFeedback", false);
        } else if (type == DSConfirmCapturedImage.class || type == DSDisplayCroppedImageActivity.class) {
            // DSTakePictureActivity leaves the captured picture in the holder; DSCropActivity confirms and crops it
            DSImageDataHolder picture = new DSImageDataHolder(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 0);
            if (type == DSDisplayCroppedImageActivity.class) {
                picture.confirmImage();
                picture.cropImage(picture.getSelectedDocCorners());
            }
            DSDataHolder.getInstance().releaseAll();
            DSDataHolder.getInstance().addImage(picture);
        }
        return intent;
    }

    /** The first frame of the app's own code in the trace. */
    private static String where(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().startsWith("com.solvavel.") && !e.getClassName().startsWith("com.solvavel.ResourcesTest")) {
                    return e.toString();
                }
            }
        }
        return t.getStackTrace().length > 0 ? t.getStackTrace()[0].toString() : "?";
    }
}
