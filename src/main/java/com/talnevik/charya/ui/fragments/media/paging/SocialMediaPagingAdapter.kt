/*
 * Shows paged SocialImgEntity rows in a RecyclerView, one ListItemSocialImgBinding per holder.
 * Each row's image URL is built from a shared prefix, a folder chosen by the entity's catId, and
 * its imgPath. A tap sends the holder's adapter position to itemClick.
 */
package com.talnevik.charya.ui.fragments.media.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.models.MyData
import com.talnevik.charya.databinding.ListItemSocialImgBinding
import com.talnevik.charya.extensions.loadImgWithProgress

class SocialMediaPagingAdapter(var itemClick: (pos: Int) -> Unit) : PagingDataAdapter<SocialImgEntity, SocialMediaPagingAdapter.MainViewHolder>(DIFF_CALLBACK) {

    /**
     * Built once per adapter instance, so every bind reuses the same prefix instead of rebuilding
     * it.
     */
    private val socialPath = MyData.baseUrl() + MyData.socialImagePath()

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SocialImgEntity>() {
            // Both checks compare whole entities by equality. Any changed field therefore makes
            // DiffUtil treat the row as a different item, not an updated one.
            override fun areItemsTheSame(oldItem: SocialImgEntity, newItem: SocialImgEntity): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: SocialImgEntity, newItem: SocialImgEntity): Boolean = oldItem == newItem

        }
    }


    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet; bindData then leaves
        // the recycled view as it was.
        holder.bindData(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        ListItemSocialImgBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            return MainViewHolder(this)
        }
    }


    inner class MainViewHolder(val binding: ListItemSocialImgBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(socialImgEntity: SocialImgEntity?) {
            socialImgEntity?.apply {
                // The position is read when the tap happens, not when the row is bound, so it
                // reflects moves made after binding.
                binding.root.setOnClickListener { itemClick.invoke(bindingAdapterPosition) }

                // For example, catId 2 gives socialPath + "Normal/" + imgPath. Any id other than 1
                // to 3, including 0, falls back to the Quotes folder.
                val path = when (catId) {
                    1 -> socialPath + "Festivals/"
                    2 -> socialPath + "Normal/"
                    3 -> socialPath + "Paper/"
                    else -> "${socialPath}Quotes/"
                }
                binding.imageView.loadImgWithProgress(binding.progressBar, (path + imgPath))

            }
        }
    }



}
