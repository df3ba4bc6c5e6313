/*
 * Checks that the push token the splash stores under gcm_token reaches the backend for the
 * signed-in user; waitFor polls until the backend holds a value and returns it.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PushTokenTest extends AppTest {

    @Test
    public void splashTokenIsRecordedForUserAfterLogin() {
        signedIn();
        String token = app.settings().getString("gcm_token", "");
        assertFalse(token.isEmpty());
        assertEquals(token, app.waitFor("the token recorded", () -> backend.user(USERNAME).getPushToken()));
    }
}
