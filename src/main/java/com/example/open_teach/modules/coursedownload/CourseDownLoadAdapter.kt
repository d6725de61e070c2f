/*
 * Binds each courseware item to a row that shows its name, or an empty string when the name is
 * null. Tapping a row first requests storage write permission through PermissionX. Only when it is
 * granted does it open CourseBuyActivity with the item's id. Otherwise a toast asks the user to
 * agree.
 */
package com.example.open_teach.modules.coursedownload

import android.Manifest
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.open_teach.R
import com.example.open_teach.bean.CourseDownLoadInfo
import com.example.open_teach.modules.coursebuy.CourseBuyActivity
import com.permissionx.guolindev.PermissionX

class CourseDownLoadAdapter(val activity: AppCompatActivity) :
    BaseQuickAdapter<CourseDownLoadInfo, CourseDownLoadAdapter.ItemViewHolder>(
        R.layout.item_course_down_load
    ) {
    override fun convert(holder: ItemViewHolder, item: CourseDownLoadInfo) {
        holder.itemView.let {
            it.findViewById<TextView>(R.id.tv_name).text = item.name ?: ""

            // The listener is replaced on every bind, so a recycled row always acts on the item it
            // currently shows.
            it.setOnClickListener {
                PermissionX.init(activity)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // The item's id is carried to the purchase screen, which loads its
                            // course list by that id.
                            CourseBuyActivity.open(holder.itemView.context, item.id)
                        } else {
                            Toast.makeText(activity, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                        }
                    }



            }
        }

    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    }
}
