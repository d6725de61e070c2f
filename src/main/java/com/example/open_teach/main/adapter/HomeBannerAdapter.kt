/*
 * Feeds a banner carousel in which each page loads either a remote image URL or a local drawable
 * into one ImageView through Glide, chosen by the wrapper's type. Only type 0 banners react to
 * clicks. Depending on the info's jumpType, a click either fires an ACTION_VIEW intent on hrefUrl
 * or matches hrefUrl against in-app keys, with "app_vod" opening the video screen.
 */
package com.example.open_teach.main.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.open_teach.R
import com.example.open_teach.bean.BannerWrapper
import com.example.open_teach.video.activity.VideoMainActivity
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(list : List<BannerWrapper>) : BannerAdapter<BannerWrapper, HomeBannerAdapter.ItemViewHolder>(list)  {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        // Inflating with attachToRoot false leaves attaching the page to the RecyclerView.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_banner, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindView(
        holder: ItemViewHolder,
        data: BannerWrapper?,
        position: Int,
        size: Int
    ) {
        val itemView = holder.itemView
        // Typed Any? because Glide's load accepts both a String URL and an Int resource id.
        val imgUrl : Any?
        // type 0: banner loaded from a remote image URL, otherwise a local resource
        if (data != null && data.type == 0){
            val bannerInfo = data.info
            // A missing info or a null imgUrl becomes an empty string here.
            imgUrl = bannerInfo?.imgUrl ?: ""
        }else{
            // Null data also reaches this branch, giving Glide a null model.
            imgUrl = data?.resId
        }

        // Passing the ImageView to Glide.with ties the request to the lifecycle of the screen
        // hosting that view.
        Glide.with(itemView.findViewById<ImageView>(R.id.image_banner))
            .load(imgUrl)
            .into(
                itemView.findViewById<ImageView>(R.id.image_banner)
            )

        // The listener is replaced on every bind, so a recycled page always acts on its current
        // data rather than an earlier banner.
        itemView.setOnClickListener {
            val bannerInfo = data?.info
            if (data != null && data.type == 0){
                // jumpType 1 opens an in-app page, anything else opens the link externally
                if (bannerInfo?.jumpType != 1)
                {
                    // A null info also lands here because null != 1, and a null hrefUrl is parsed
                    // as an empty string.
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(bannerInfo?.hrefUrl ?: "")
                    // If no installed app handles the URI, ActivityNotFoundException is caught and
                    // the tap has no effect.
                    try {
                        itemView.context?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }else{
                    // Only the "app_vod" key is matched, so any other hrefUrl with jumpType 1 does
                    // nothing on tap.
                    when(bannerInfo?.hrefUrl){
                        "app_vod" -> {
                            itemView.context?.also {
                                val intent = Intent()
                                intent.setClass(it, VideoMainActivity::class.java)
                                it.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds nothing to the base ViewHolder, and onBindView looks up the image by id on every bind.
     */
    inner class ItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

    }

}
