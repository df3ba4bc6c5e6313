/*
 * Drawer entries and in-app links here must open the backend's own web pages. Each test either
 * signs in or goes on as a guest, then taps an entry or link and waits for the web screen. It then
 * reads the address the WebView last loaded through its Robolectric shadow, and compares it with
 * the local backend's root plus a path. Most tests also fetch that address with get, which checks
 * the page's title. That proves the backend really serves the page, and not only that the WebView
 * was pointed at it.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.RegisterActivity;
import tz.co.mbet.WebActivity;
import tz.co.mbet.slidingmenu.MainActivity;

public class PagesTest extends AppTest {

    @Test
    public void drawerPagesShowTheBackendsPages() throws IOException {
        signedIn();
        // Each row holds the drawer label, the path after the backend root, and the title the
        // fetched page must carry. The deposit path ends with the signed-in user's operator id, so
        // it depends on the seeded user. The bonus path ends with user_id/1, where the
        // registration link below uses 0.
        String[][] pages = {
                {"Rules", "/app/rules/language/en/country/tz", "Rules"},
                {"How to play", "/app/howtoplay/language/en/country/tz", "How to play"},
                {"How to bet", "/app/howtobet/language/en/country/tz", "How to bet"},
                {"How to play from wallet", "/app/howtowallet/language/en/country/tz", "Your wallet"},
                {"How to deposit", "/app/howtomakedeposit/language/en/country/tz/id_operator/" + backend.user(USERNAME).getOperatorId(), "How to deposit"},
                {"Responsible gaming", "/app/responsiblegames/language/en/country/tz", "Responsible gaming"},
                {"Payment options", "/app/paymentoptions/language/en/country/tz", "Payment options"},
                {"About us", "/app/about/language/en/country/tz", "About"},
                {"What is Bonus", "/app/whatisbonus/language/en/country/tz/user_id/1", "What is the bonus"},
        };
        for (String[] page : pages) {
            app.menu(page[0]);
            app.waitForFragment(WebPageFragment.class);
            String shown = shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl();
            // The label is the assertion message, so a failure names the entry that broke.
            assertEquals(page[0], "http://127.0.0.1:8089" + page[1], shown);
            assertTrue(page[0], get(shown).contains("<title>" + page[2] + "</title>"));
        }
    }

    @Test
    public void guestsGetTheDepositPageWithoutAnOperator() {
        // A guest has no operator, so the deposit address must stop at country/tz, with no
        // id_operator part.
        toLogin();
        app.click(R.id.textViewGuest);
        app.waitForActivity(MainActivity.class);
        app.menu("How to deposit");
        app.waitForFragment(WebPageFragment.class);
        assertEquals("http://127.0.0.1:8089/app/howtomakedeposit/language/en/country/tz",
                shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void registrationTermsShowTheBonusPageForNoUser() throws IOException {
        toLogin();
        app.click(R.id.link_sign_up);
        app.waitForActivity(RegisterActivity.class);
        app.click(R.id.tv_terms);
        // waitFor polls until the lambda gives a non-null view. idle then lets the page load run
        // before its address is read.
        WebView web = app.waitFor("the terms page", () -> app.current().findViewById(R.id.webview));
        app.idle();
        assertEquals("http://127.0.0.1:8089/app/whatisbonus/language/en/country/tz/user_id/0", shadowOf(web).getLastLoadedUrl());
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("<title>What is the bonus</title>"));
    }

    @Test
    public void promotionsOpenTheViewerWhenTheBackendOffersThem() throws Exception {
        // With promotionsNew set to 1, the Promotions entry opens a separate WebActivity rather
        // than the in-drawer web fragment.
        backend.setSetting("promotionsNew", 1);
        signedIn();
        app.menu("Promotions");
        WebActivity page = app.waitForActivity(WebActivity.class);
        String pdf = "http://127.0.0.1:8089/old/tz/promotions_en.pdf";
        // The PDF is not loaded directly; it is wrapped in the Google Docs viewer address as its
        // url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + pdf,
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Every PDF file begins with the %PDF header, so this proves the backend serves a real PDF
        // at that address.
        assertTrue(get(pdf).startsWith("%PDF"));
    }

    /** What the backend answers a browser asking for the address. */
    private static String get(String address) throws IOException {
        // The status is asserted before the body is read, so a non-200 answer fails with the
        // address as its message. Otherwise getInputStream would throw an IOException for error
        // statuses.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(address, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
