/*
 * Shows social media images in a RecyclerView, building each image URL from a base path, a
 * category folder and the item's file path. Items are diffed by full equality, and each row's
 * click passes the row's current adapter position to the itemClick callback supplied by the
 * caller.
 */
package com.talnevik.charya.ui.fragments.media.paging

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.models.MyData
import com.talnevik.charya.databinding.ListItemSocialImgBinding
import com.talnevik.charya.extensions.loadImgWithProgress

class SocialMediaAdapter(var itemClick: (Int) -> Unit) :
    ListAdapter<SocialImgEntity, SocialMediaAdapter.MainViewHolder>(DIFF_CALLBACK) {

    /**
     * Computed once per adapter; every bound item's URL starts with this prefix.
     */
    private val socialPath = MyData.baseUrl() + MyData.socialImagePath()

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SocialImgEntity>() {
            override fun areItemsTheSame(
                oldItem: SocialImgEntity, newItem: SocialImgEntity
            ): Boolean {
                // Full equality here means any changed field makes DiffUtil treat the item as
                // removed and re-added rather than updated in place.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SocialImgEntity, newItem: SocialImgEntity
            ): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val binding = ListItemSocialImgBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MainViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        // bindData also accepts null, and then leaves the recycled view with whatever image and
        // listener it had before.
        holder.bindData(getItem(position))
    }

    inner class MainViewHolder(val binding: ListItemSocialImgBinding) :

        RecyclerView.ViewHolder(binding.root) {
        fun bindData(socialImgEntity: SocialImgEntity?) {
            socialImgEntity?.let {
                Log.d("TAG", "bindData: $socialImgEntity")
                binding.root.setOnClickListener {
                    // bindingAdapterPosition is read at click time, so it reflects moves since
                    // binding; it is RecyclerView.NO_POSITION (-1) if the row was removed.
                    itemClick(bindingAdapterPosition)
                }
                binding.apply {
                    imageView.loadImgWithProgress(
                        progressBar,
                        when (socialImgEntity.catId) {
                            1 -> {
                                "${socialPath}Festivals/"
                            }
                            2 -> {
                                "${socialPath}Normal/"
                            }
                            3 -> {
                                "${socialPath}Paper/"
                            }
                            else -> {
                                "${socialPath}Quotes/"
                            }
                        } + socialImgEntity.imgPath
                    )
                }
            }
        }
    }
}
