/*
 * Builds a focusable popup around a RecyclerView whose quick adapter shows each SelectBean's name,
 * coloured by its isselect flag. setdata replaces the rows and setOnItemClick sets the callback.
 * Both return the popup, so calls can be chained before it is shown. A row tap dismisses the popup
 * first and only then reports the tapped position.
 */
package com.example.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.common.bean.SelectBean;
import com.example.open_teach.R;

import java.util.List;

/**
 * Drop-down picker (textbook type, student, time, class, ...): a popup as wide as its anchor
 * listing the names of the given SelectBean items, the one marked isselect highlighted.
 * Tapping a row closes the popup and reports the row's position to the OnItemClick.
 */
public class TeachingMetaSelPop extends PopupWindow {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    private final BaseQuickAdapter<SelectBean, BaseViewHolder> adapter;
    private OnItemClick onItemClick;

    public TeachingMetaSelPop(Context context, int width) {
        // The layout is inflated without a parent, so its root params are dropped and the given
        // width with wrap-content height apply. The final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.pop_teaching_meta_sel, null),
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        RecyclerView list = getContentView().findViewById(R.id.meta_sel_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_teaching_meta_sel) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SelectBean item) {
                holder.setText(R.id.meta_sel_name, item.getName());
                // The colour only reflects the isselect flags in the data, and a tap doesn't
                // change them, so the caller must update the list to move the highlight.
                holder.setTextColor(R.id.meta_sel_name, item.getIsselect() ? 0xFF44A6FF : 0xFF333333);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            if (onItemClick != null) {
                // The position indexes the list last passed to setdata.
                onItemClick.onItemClick(position);
            }
        });
        list.setAdapter(adapter);
    }

    public TeachingMetaSelPop setdata(List<SelectBean> data) {
        // Replaces all rows with the given list.
        adapter.setList(data);
        return this;
    }

    public TeachingMetaSelPop setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }
}
