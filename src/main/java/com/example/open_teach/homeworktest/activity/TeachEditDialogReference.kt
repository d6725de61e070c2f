/*
 * Exposes an AssignHomeworkActivity's teachEditDialog as a mutable property reference. get and set
 * read and write the dialog on the receiver given to the superclass.
 */
package com.example.open_teach.homeworktest.activity

import android.app.Dialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to AssignHomeworkActivity.teachEditDialog
internal class TeachEditDialogReference(activity: AssignHomeworkActivity) :
    MutablePropertyReference0Impl(activity,
        AssignHomeworkActivity::class.java,
        "teachEditDialog",
        "getTeachEditDialog()Landroid/app/Dialog;",
        0) {
    override fun get() = (receiver as AssignHomeworkActivity).teachEditDialog
    /**
     * The value is cast to Dialog, so passing null or another type throws.
     */
    override fun set(value: Any?) {
        (receiver as AssignHomeworkActivity).teachEditDialog = value as Dialog
    }
}
