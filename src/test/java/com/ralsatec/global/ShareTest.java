/*
 * Shares a small bitmap from the running game to LINE, Twitter and Facebook and drives the storage
 * permission prompts. Robolectric shadows stand in for the other apps: started intents are read
 * from the queue and answered with receiveResult, and the main looper is idled so posted callbacks
 * run. Setup installs a LINE package with its chat activity, registers ImageSaverTest.Gallery
 * under the MediaStore authority and attaches an output stream to SAVED. Permission codes and
 * Facebook outcomes go into one results list, checked in order; Twitter and LINE outcomes are
 * checked through intents and toasts.
 */
package com.ralsatec.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.facebook.share.widget.ShareDialog;
import com.ralsatec.global.listener.IPermissionsPromptListener;
import com.ralsatec.utils.ImageSaverTest;
import com.sy.fanti.AppDriver;
import com.sy.fanti.MainActivity;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Share to LINE, Twitter and Facebook from the running game, with the storage-permission prompts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareTest {

    /**
     * The tests switch the permission by adding this name to, or removing it from, the package's
     * requested permissions.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Row 42 of the external images collection. Every successful share in these tests is expected
     * to carry this URI for the saved image.
     */
    private static final Uri SAVED = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 42);

    private final List<String> results = new ArrayList<>();
    private final IPermissionsPromptListener listener = code -> results.add("perm " + code);
    private final FBShareListener fbListener = new FBShareListener() {
        public void onSuccess(String postId) { results.add("fb ok " + postId); }
        public void onCancel() { results.add("fb cancel"); }
        public void onError(String msg) { results.add("fb error " + msg); }
    };
    /**
     * At 4 by 4 pixels the image stays small, and this same instance is expected back in the
     * Facebook photos extra.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    private AppDriver app;
    private MainActivity main;

    /** From the start: a guest in the game, not signed in to Twitter, with LINE installed and a gallery on the device. */
    @Before
    public void startGameWithLineInstalled() {
        // Drops any Twitter session left by an earlier test, so twitterShare must go through the
        // authorize screen.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        app = new AppDriver().loginAsGuest();
        main = app.find(MainActivity.class);
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        line.versionName = "13.1.0";
        shadowOf(main.getPackageManager()).installPackage(line);
        // Registers the chat activity that the LINE share intent is expected to name as its
        // component.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName(line.packageName,
                "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity"));
        // Image saves go to the Gallery stub, and the stream registered for SAVED gives the saved
        // image somewhere to be written.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ImageSaverTest.Gallery());
        shadowOf(main.getContentResolver()).registerOutputStream(SAVED, new ByteArrayOutputStream());
    }

    @After
    public void clearTestErrors() {
        // The injected ShareDialog error is static, so it is cleared after each test to keep it
        // from affecting the next one.
        ShareDialog.setTestError(null);
    }

    /** The next activity the app asked the system for (LINE, the composer, a permission or share screen). */
    private static Intent started() {
        // Each call takes the intent off the queue, so repeated calls return successive activities
        // and null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Presses the shown prompt's button as the user would (without the driver starting the system's screens). */
    private void press(String button) {
        AlertDialog dialog = (AlertDialog) app.dialog();
        // Checks the positive button's label first, so a wrong prompt fails before anything is
        // pressed.
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, such as the permission request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's answer to the storage request, handed to the activity as the system does. */
    private void answer(int requestCode, boolean granted) {
        // Confirms that the pending permission request came from the share under test.
        assertEquals(requestCode, shadowOf(main).getLastRequestedPermission().requestCode);
        // Answers the system's permission screen with the name and result extras that Android
        // turns into the activity's permission-result callback.
        shadowOf(main).receiveResult(started(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setStorageGranted(boolean granted) {
        PackageInfo self = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and does not
        // allow add or remove.
        List<String> perms = new ArrayList<>(Arrays.asList(self.requestedPermissions));
        if (granted) {
            perms.add(STORAGE);
        } else {
            perms.remove(STORAGE);
        }
        // Writes the edited list back into the mutable package info that the later permission
        // state depends on.
        self.requestedPermissions = perms.toArray(new String[0]);
    }

    private static String dialogText(AlertDialog dialog) {
        // String.valueOf turns a missing message into "null" instead of throwing, so a prompt
        // without text fails the equality check.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void sharesToLineTwitterAndFacebook() {
        // Storage is not denied here, so LINE starts at once and no prompt appears.
        SDKManager.lineShare(main, bitmap, listener);
        Intent toLine = started();
        assertEquals(Intent.ACTION_SEND, toLine.getAction());
        assertEquals("jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity", toLine.getComponent().getClassName());
        assertEquals(SAVED, toLine.getParcelableExtra(Intent.EXTRA_STREAM));

        SDKManager.twitterShare(main, bitmap, listener);
        Intent authorize = started();
        assertEquals(TwitterAuthClient.ACTION_AUTHORIZE, authorize.getAction());
        // The canned authorize result carries token tk1, secret ts1, user id 7 and name neo; the
        // composer is expected to reuse tk1.
        shadowOf(main).receiveResult(authorize, Activity.RESULT_OK, TwitterAuthClient.createTestResult("tk1", "ts1", 7L, "neo"));
        Intent composer = started();
        assertEquals("tk1", composer.getStringExtra("EXTRA_USER_TOKEN"));
        assertEquals(SAVED, composer.getParcelableExtra("EXTRA_IMAGE_URI"));
        // Stands in for the composer's upload report, which leads to the success toast checked
        // below.
        main.sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS").setPackage(main.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shared successfully.", ShadowToast.getTextOfLatestToast());

        SDKManager.openFBSharePhoto(main, bitmap, fbListener);
        Intent shared = started();
        assertEquals(Arrays.asList(bitmap), shared.getParcelableArrayListExtra("photos"));
        // The postId p1 in the result reaches the Facebook listener as "fb ok p1".
        shadowOf(main).receiveResult(shared, Activity.RESULT_OK, new Intent().putExtra("postId", "p1"));
        assertEquals(Arrays.asList("fb ok p1"), results);
    }

    /** A first denial asks once more; a grant then finishes the share with the bitmap kept from the first ask. */
    @Test
    public void deniedOnceThenGrantedFinishesTheLineShare() {
        setStorageGranted(false);
        // With rationale enabled, the first request goes through the explanatory prompt.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        SDKManager.lineShare(main, bitmap, listener);
        assertEquals("This feature needs a permission.", dialogText((AlertDialog) app.dialog()));
        press("Allow");
        // While a rationale can still be shown, a denial leads to the retry prompt rather than the
        // settings prompt.
        answer(SDKManager.LINE_REQUEST_CODE, false);
        assertEquals("The permission was denied. Try again?", dialogText((AlertDialog) app.dialog()));
        press("Retry");
        // The grant is switched on before the answer, so any later check of the permission also
        // succeeds.
        setStorageGranted(true);
        answer(SDKManager.LINE_REQUEST_CODE, true);

        assertEquals(SAVED, started().getParcelableExtra(Intent.EXTRA_STREAM));
        // A successful share reports nothing to the permission listener, so the list stays empty.
        assertEquals(Arrays.asList(), results);
    }

    /** Denied for good: the settings prompt reports 0, and a later share reports 0 at once without asking. */
    @Test
    public void deniedForGoodReportsZeroAndStopsAsking() {
        setStorageGranted(false);
        // No rationale is set, so a denial goes straight to the settings prompt.
        SDKManager.twitterShare(main, bitmap, listener);
        press("Allow");
        answer(SDKManager.TWITTER_REQUEST_CODE, false);
        assertEquals("Sharing needs storage permission. Please allow it in the settings.", dialogText((AlertDialog) app.dialog()));
        press("Confirm");
        assertEquals(Arrays.asList("perm 0"), results);

        SDKManager.lineShare(main, bitmap, listener);
        // After a permanent denial, a share to another channel neither prompts nor starts an
        // activity; it only reports 0 again.
        assertNull(app.dialog());
        assertNull(started());
        assertEquals(Arrays.asList("perm 0", "perm 0"), results);
    }

    /** A Facebook share the user closes reports a cancel, a failed one its error; a cancelled Twitter sign-in shows why. */
    @Test
    public void cancelAndErrorReachTheUser() {
        SDKManager.twitterShare(main, bitmap, listener);
        // Cancelling the authorize screen with no data ends the Twitter share before any composer
        // starts.
        shadowOf(main).receiveResult(started(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertEquals("Twitter login failed.", ShadowToast.getTextOfLatestToast());

        SDKManager.openFBShareLink(main, "https://fanti.example/event/spring", "come play", "#fanti", "https://fanti.example/a.png", fbListener);
        Intent shared = started();
        assertEquals(Uri.parse("https://fanti.example/event/spring"), shared.getParcelableExtra("contentUrl"));
        assertEquals("come play #fanti https://fanti.example/a.png", shared.getStringExtra("quote") + " "
                + shared.getStringExtra("hashtag") + " " + shared.getParcelableExtra("imageUrl"));
        // Closing the Facebook dialog leads to onCancel.
        shadowOf(main).receiveResult(shared, Activity.RESULT_CANCELED, null);
        // The injected error makes the next share fail even though its result is OK and carries a
        // post id, so p2 never reaches the list.
        ShareDialog.setTestError("network down");
        SDKManager.openFBSharePhoto(main, bitmap, fbListener);
        shadowOf(main).receiveResult(started(), Activity.RESULT_OK, new Intent().putExtra("postId", "p2"));
        assertEquals(Arrays.asList("fb cancel", "fb error network down"), results);
    }
}
