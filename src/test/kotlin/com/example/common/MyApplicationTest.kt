/*
 * Checks under Robolectric that the application set up its shared context, share and ARouter at
 * start, and that the token round-trips through SPUtils.
 */
package com.example.common

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.SPConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun startsWithItsInitAndKeepsTheToken() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, MyApplication.context)
        assertNotNull(MyApplication.share)
        assertNotNull(ARouter.getInstance())

        // Nothing has stored a token in this fresh test application, so getoken starts empty.
        assertEquals("", MyApplication.getoken())
        SPUtils.getInstance().put(SPConstant.TOKEN, "t-1")
        assertEquals("t-1", MyApplication.getoken())
        MyApplication.clearToken()
        assertEquals("", MyApplication.getoken())
    }
}
