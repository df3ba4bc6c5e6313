/*
 * Checks the contact screen and the WhatsApp share on the main screen. Every outgoing intent is
 * collected in app.outside and read back through last(). The contact test goes through the
 * operator list, the mail button, the call button with and without the CALL_PHONE permission, and
 * the social links in turn. The WhatsApp test holds the backend so it can tap before the download
 * link arrives. It then taps without and with the com.whatsapp package installed, and only the
 * last tap produces an intent.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;

public class ContactTest extends AppTest {

    @Test
    public void contactStartsMailCallsAndSocialLinks() {
        signedIn();
        app.menu("Contact us");
        app.waitForFragment(ContactFragment.class);
        app.waitForText("care@mbet.test");
        // Each row reads as operator name and number, in the order the backend sends them.
        assertEquals(Arrays.asList("M-Pesa 0755000000", "M-Pesa 0744000000", "Tigo Pesa 0655000000", "CRDB Bank 0222000000"),
                app.rows(R.id.gridView1));
        // the logo leaves the list room to show its rows on the default screen
        app.waitFor("the operator rows on screen", () -> ((GridView) app.view(R.id.gridView1)).getChildCount() > 0);

        app.click(R.id.imageButton1);
        // The mail is wrapped in the EXTRA_INTENT of the recorded intent, so the test unwraps it
        // before checking its action, address and subject.
        Intent mail = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals("care@mbet.test", mail.getData().getSchemeSpecificPart());
        assertEquals("Contact Northstar", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        GridView grid = app.view(R.id.gridView1);
        // Row 1 holds the second M-Pesa number. Its call button is tapped first with no permission
        // and again after CALL_PHONE is granted, and only the second tap is expected to dial
        // 0744000000.
        app.tapCallWithoutPermission(grid.getAdapter().getView(1, null, grid).findViewById(R.id.call));
        shadowOf(app.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // getView with a null convertView builds a fresh row, so this tap runs the adapter's own
        // listener.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.call).performClick();
        app.idle();
        // anyMatch is used rather than last(), so intents recorded after the call do not fail the
        // check.
        assertTrue(app.outside.stream().anyMatch(i -> Intent.ACTION_CALL.equals(i.getAction()) && "tel:0744000000".equals(i.getDataString())));

        app.click(R.id.imageButton_facebook);
        assertEquals("https://facebook.com/mbet", last().getDataString());
        app.click(R.id.imageButton_twitter);
        assertEquals("https://twitter.com/mbet", last().getDataString());
        app.click(R.id.imageButton_youtube);
        assertEquals(Intent.ACTION_VIEW, last().getAction());
        assertEquals("https://youtube.com/mbet", last().getDataString());
    }

    @Test
    public void whatsappSharesTheDownloadLinkOnlyWhenInstalled() {
        tz.co.mbet.slidingmenu.MainActivity main = signedIn();
        // back on the main screen, a tap before the link has come does nothing
        shadowOf(main).clickMenuItem(R.id.action_home);
        app.waitForFragment(HomeFragment.class);
        app.hold();
        main.onBackPressed();
        app.waitForFragment(MainFragment.class);
        app.click(R.id.whatsappIcon);
        // While the backend is held the link has not come, so the tap records no intent.
        assertTrue(app.outside.isEmpty());
        app.release();
        // After the release, the test waits until the fragment's urls field is filled before
        // tapping again.
        app.waitFor("the download link", () -> app.fragment() instanceof MainFragment
                && ReflectionHelpers.getField(app.fragment(), "urls") != null);
        app.click(R.id.whatsappIcon);
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.outside.isEmpty());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing the package through the shadow package manager lets the app see WhatsApp, so
        // this tap shares the link.
        shadowOf(app.app.getPackageManager()).installPackage(whatsapp);
        app.click(R.id.whatsappIcon);
        Intent share = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Bet with M-Bet. Download the app: http://127.0.0.1:8089/mbet-1.apk", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private Intent last() {
        // Returns the most recently recorded outgoing intent; it throws if none was recorded.
        return app.outside.get(app.outside.size() - 1);
    }
}
