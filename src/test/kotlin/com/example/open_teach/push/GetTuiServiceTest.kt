/*
 * Reads the manifest entry of GetTuiService, checks that it runs in the app's own :pushservice
 * process, and then creates it to show that it starts.
 */
package com.example.open_teach.push

import android.content.ComponentName
import org.robolectric.RuntimeEnvironment
import com.example.open_teach.service.GetTuiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's own push service is declared for the push SDK and starts. */
@RunWith(RobolectricTestRunner::class)
class GetTuiServiceTest {
    @Test
    fun thePushServiceIsDeclaredAndStarts() {
        val app = RuntimeEnvironment.getApplication()
        // getServiceInfo throws when the component is not declared, so this line also checks that
        // the service is in the manifest.
        val info = app.packageManager.getServiceInfo(ComponentName(app, GetTuiService::class.java), 0)
        // The process name is the package name followed by :pushservice.
        assertEquals(app.packageName + ":pushservice", info.processName)
        assertNotNull(Robolectric.buildService(GetTuiService::class.java).create().get())
    }
}
