/*
 * Checks the Router singleton's navigation under Robolectric. navigate starts an activity through
 * a built path and reads back the intent it started. The tests cover query parameters, web links,
 * a context that is not an activity, and default scheme and host.
 */
package com.zenretec.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenretec.api.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private Intent navigate(String path) {
        // A plain activity is used as the context. Every route carries the int extra kept = 7, so
        // the tests can check that built extras survive.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(path).withInt("kept", 7).navigate(activity);
        // Null when navigation started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void queryPairsBecomeDecodedStringExtras() {
        // Only pairs with a single "=" become extras: "b" has no value and "c=x=y" has two. The
        // plus sign turns into a space and percent escapes are decoded.
        Intent intent = navigate("video://app/open?a=1&b&c=x=y&name=%E4%BD%A0+b");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("1", intent.getStringExtra("a"));
        assertEquals("你 b", intent.getStringExtra("name"));
        assertFalse(intent.hasExtra("b"));
        assertFalse(intent.hasExtra("c"));
        assertEquals(7, intent.getIntExtra("kept", 0));
    }

    @Test
    public void webLinksUseTheAppsDefaultActionAndCategory() {
        Intent intent = navigate("https://example.org/page");
        assertEquals("com.zenretec.app.action.DEFAULT", intent.getAction());
        assertTrue(intent.hasCategory("com.zenretec.app.category.DEFAULT"));
        assertEquals("https://example.org/page", intent.getDataString());
    }

    @Test
    public void onlyAnActivityContextStartsAnything() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("video://app/open").navigate(app);
        // Navigating from the Application starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void defaultsPrefixSchemeAndHost() {
        Router router = Router.getInstance();
        router.setScheme("video");
        router.setHost("app");
        try {
            assertEquals("video://app/path?x=1", router.buildWithDefaults("/path?x=1").getUri().toString());
        } finally {
            // The finally block resets the singleton's defaults so other tests see no scheme or
            // host. The last check relies on that reset, since "/path" then stays unchanged.
            router.setScheme(null);
            router.setHost(null);
        }
        assertEquals("/path", router.buildWithDefaults("/path").getUri().toString());
    }
}
