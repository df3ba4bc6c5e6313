/*
 * Drives the signed-in player's account screens and sets up backend state through plain HTTP
 * calls, so subclasses can create tickets and deposits before or during a UI flow. Both
 * placeTicket overloads and deposit build a JSON body and send it through call. call posts to the
 * local backend on port 8089 and fails the test unless the reply's status is 0. Every ticket
 * placed here stakes 1000 on the single fixture 1001 at odds 2.10 in the "kawaida" game.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

/** The signed-in player's account screens, reached from the toolbar's home action. */
abstract class AccountTest extends AppTest {

    /** Opens the account home of the signed-in player and waits for the shown balance. */
    protected void toHome(MainActivity main, String balance) {
        shadowOf(main).clickMenuItem(R.id.action_home);
        // The fragment has to be on screen before the balance check; the balance text is what
        // shows that the account data arrived.
        app.waitForFragment(HomeFragment.class);
        app.waitForText(balance);
    }

    /** Places a one-fixture ticket for the seeded player through the backend's create_ticket. */
    protected void placeTicket(String paymentMethod) throws Exception {
        // Uses the seeded player's token with an empty push token, so the ticket belongs to the
        // account and to no device.
        placeTicket(backend.user(USERNAME).getAccessToken(), "", paymentMethod);
    }

    /** Places a one-fixture ticket through the backend's create_ticket for a token and a device (its push token). */
    protected void placeTicket(String token, String device, String paymentMethod) throws Exception {
        JSONObject body = new JSONObject().put("access_token", token).put("gcm", device)
                .put("game", "kawaida").put("amount", "1000").put("payment_method", paymentMethod)
                .put("fixtures", new JSONArray().put(new JSONObject().put("fixture_id", "1001")
                        .put("selection", 0).put("value", "2.10")));
        call("create_ticket", body);
    }

    /** Deposits an amount for the seeded player with M-Pesa through the backend's set_deposit. */
    protected void deposit(String amount) throws Exception {
        call("set_deposit", new JSONObject().put("access_token", backend.user(USERNAME).getAccessToken())
                .put("operator_id", "1").put("amount", amount));
    }

    /** Posts a call to the backend and checks that it succeeded. */
    private void call(String name, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/" + name).openConnection();
        c.setRequestMethod("POST");
        // HttpURLConnection throws on getOutputStream unless doOutput is set before it.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes the scanner return the whole reply as one token.
        // getInputStream throws on an HTTP error status, and that also fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject reply = new JSONObject(s.next());
            // The reply's JSON is the assertion message, so a failing call shows the backend's
            // answer.
            assertEquals(reply.toString(), 0, reply.getInt("status"));
        }
    }
}
