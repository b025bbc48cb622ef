package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.mvvm.activity.QrCodeBindLoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import cms.CmsServer;

/**
 * Scan to log in: a picture of the login code the cloud platform's sign-in page shows, picked in the scanner, signs that
 * page in as the member's bound cloud account (binding one first when the member has none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanLoginTest {

    /**
     * The login row in the CMS is found by this cookie; the QR text carries it, and the tests read
     * that row's memberid to see who signed the page in.
     */
    private static final String COOKIE = "c7e4a1f09b3d4e52";

    @Test
    public void pickedLoginCodeSignsThePageIn() throws Exception {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 5);
        GridView tiles = Screens.tabView(home, 5).findViewById(R.id.gridView);
        // The click is repeated inside the wait because the grid may have no child to click until
        // the tiles are laid out.
        Screens.until("the scanner", () -> tiles.performItemClick(tiles.getChildAt(1), 1, 1)
                && shadowOf(home).peekNextStartedActivity() != null);
        FiveScannerActivity scanner = Robolectric.buildActivity(FiveScannerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The shadow resolver serves the PNG for exactly this URI, so the scanner reads it as a
        // picked gallery picture.
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A31");
        byte[] png = loginCodePicture(cms);
        // The supplier gives a new stream on each open, so the scanner may read the picture more
        // than once.
        shadowOf(scanner.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));

        pick(scanner, picture);
        QrCodeBindLoginActivity page = next(scanner);
        assertTrue(Screens.texts(page.findViewById(android.R.id.content)).contains("登录成功"));
        // The login row now holds the member's id: the sign-in page was signed in as the signed-in
        // member.
        assertEquals(Screens.MEMBER_ID, cms.find("cloud_logins", "login_cookie", COOKIE).getString("memberid"));
    }

    @Test
    public void pickedPathOfALoginCodeBindsACloudAccountFirst() throws Exception {
        CmsServer cms = CmsServer.start();
        AccountEntity member = new AccountEntity();
        member.setMemberid("10087");
        // A member is set directly, with no cloud account bound to it, so the scan leads to the
        // bind form first.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "login.png");
        Files.write(picture.toPath(), loginCodePicture(cms));

        FiveScannerActivity scanner = scanner();
        // A plain file path rather than a content URI: the scanner also has to read a picture
        // picked by its path.
        pick(scanner, Uri.parse(picture.getAbsolutePath()));
        QrCodeBindLoginActivity bind = next(scanner);
        // The form is reached by child positions: children 2 and 4 are the account and password
        // fields, 6 the button. A change to the layout moves these indexes.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) bind.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((EditText) form.getChildAt(2)).setText("yyrmt_reporter");
        ((EditText) form.getChildAt(4)).setText("Report88");
        form.getChildAt(6).performClick();
        QrCodeBindLoginActivity page = next(bind);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(page.findViewById(android.R.id.content)).contains("登录成功"));
        // Binding stores the account under the member's id, and the sign-in that follows uses it.
        assertEquals("10087", cms.find("cloud_accounts", "account", "yyrmt_reporter").getString("memberid"));
        assertEquals("10087", cms.find("cloud_logins", "login_cookie", COOKIE).getString("memberid"));
    }

    @Test
    public void refusedTokenIsAskedAgainTenTimesAtMost() throws Exception {
        CmsServer cms = CmsServer.start();
        // A token_ttl of 0 makes every token the CMS gives out already expired, so each try is
        // refused. The row is found by its current value, 600.
        cms.find("cloud_login_setting", "token_ttl", "600").put("token_ttl", 0);
        Screens.signIn();
        FiveScannerActivity scanner = scanner();
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A32");
        byte[] png = loginCodePicture(cms);
        shadowOf(scanner.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        pick(scanner, picture);
        Screens.until("the refusal", () -> "登录令牌已失效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the first token and ten more, none after
        assertNotNull(cms.find("login_tokens", "id", "11"));
        // An id of 12 would mean the app asked an eleventh time after the first token.
        assertNull(cms.find("login_tokens", "id", "12"));
        // A refused login opens no scan-login page.
        assertNull(shadowOf(scanner).peekNextStartedActivity());
    }

    /** The scanner as the scan tiles open it, with its pick-a-picture button. */
    private static FiveScannerActivity scanner() {
        // The extra turns on the pick-a-picture button that pick() taps.
        return Robolectric.buildActivity(FiveScannerActivity.class, new Intent().putExtra("is_enable_scan_from_pic", true)).setup().get();
    }

    /** Picks the picture in the scanner. */
    private static void pick(FiveScannerActivity scanner, Uri picture) {
        scanner.findViewById(R.id.scan_from_pic).performClick();
        Intent picker = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picked picture is handed back as the picker's OK result, the same way a gallery
        // returns it.
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The scan-login page a screen opens next. */
    private static QrCodeBindLoginActivity next(Activity from) {
        Screens.until("the scan-login page", () -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(QrCodeBindLoginActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A PNG of the QR code the sign-in page shows for its login code. */
    private static byte[] loginCodePicture(CmsServer cms) throws Exception {
        JSONObject login = cms.find("cloud_logins", "login_cookie", COOKIE);
        // The scheme and the pubkey, iv and login_cookie fields are what the scanner parses;
        // pubkey and iv come from the CMS's login row.
        String text = "cmscloudQRCodeForLogin://pubkey=" + login.getString("pubkey") + "&iv=" + login.getString("iv") + "&login_cookie=" + COOKIE;
        // The code is 300 by 300, the same size as the bitmap below, so each cell of the matrix
        // maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Black on white, one pixel for each cell of the matrix, so the scanner's decoder
                // can read the picture.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored and the code's edges stay sharp.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
