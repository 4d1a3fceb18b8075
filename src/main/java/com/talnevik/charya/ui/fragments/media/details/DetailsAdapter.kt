/*
 * Shows social images in a pager, building each image URL from a fixed base path, a folder picked
 * by the entity's category id, and the entity's file name. The list is only ever replaced as a
 * whole through addData. onBindViewHolder and getItemCount both read that same list, so they stay
 * in step.
 */
package com.talnevik.charya.ui.fragments.media.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.data.db.entities.SocialImgEntity
import com.talnevik.charya.data.models.MyData
import com.talnevik.charya.databinding.ListItemImgDetailsBinding
import com.talnevik.charya.extensions.loadImgWithProgress

class DetailsAdapter : RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder>() {

    private var items = mutableListOf<SocialImgEntity>()

    /**
     * Computed once when the adapter is created; every row URL starts with this prefix.
     */
    private val socialPath = MyData.baseUrl() + MyData.socialImagePath()


    inner class DetailsViewHolder(var binding: ListItemImgDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(socialImgEntity: SocialImgEntity) {
            // Ids 1, 2 and 3 get their own folders; any other id, including 0 or negative ones,
            // falls into Quotes. Example: catId 2 with imgPath a.jpg gives socialPath +
            // "Normal/a.jpg".
            val path = when (socialImgEntity.catId) {
                1 -> {
                    socialPath + "Festivals"
                }
                2 -> {
                    socialPath + "Normal"
                }
                3 -> {
                    socialPath + "Paper"
                }
                else -> {
                    socialPath + "Quotes"
                }
            }
            binding.apply {
                img.loadImgWithProgress(
                    progressBar,
                    path + "/${socialImgEntity.imgPath}"
                )
            }
        }
    }

    fun addData(socialImgList: List<SocialImgEntity>) {
        // Clearing first makes this a replace, not an append; the elements are copied in, so later
        // changes to the caller's list don't reach the adapter.
        this.items.clear()
        this.items.addAll(socialImgList)
        // Full refresh with no diff, so every visible page rebinds and reloads its image.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        return DetailsViewHolder(
            ListItemImgDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
