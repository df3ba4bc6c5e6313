/*
 * Runs without the app harness to check that resources compile, including the app name string, and
 * that the id ALT keeps a fixed number. The number is checked both ways: the generated constant
 * must equal it, and the resource table must map it back to the name ALT.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void resourcesAreCompiledAndPinnedIdsKeepTheirNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("M-Bet", context.getString(R.string.app_name));
        assertEquals(2131296256, R.id.ALT);
        assertEquals("ALT", context.getResources().getResourceEntryName(2131296256));
    }
}
