/*
 * Checks that starting AFirebaseInstanceIDService with the instance-ID event intent writes, as the
 * first log entry under tag "AFirebaseIIDService", "Refreshed token: " followed by the current
 * token.
 */
package com.drabenia.apps.topime;

import android.content.Intent;

import com.drabenia.apps.topime.firebase.AFirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AFirebaseInstanceIDServiceTest {

    @Test
    public void tokenRefreshLogsTheToken() {
        // create alone does not deliver the intent; startCommand with flags 0 and start id 1
        // passes it to the service.
        Robolectric.buildService(AFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // Only the first entry for the tag is compared, so any earlier log under that tag would
        // break the test.
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("AFirebaseIIDService").get(0).msg);
    }
}
