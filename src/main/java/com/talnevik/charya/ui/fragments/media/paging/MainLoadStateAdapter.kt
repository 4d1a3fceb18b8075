/*
 * Supplies the row a paging list shows for its load state, inflating one layout per row and
 * showing its progress view only while a load is running.
 */
package com.talnevik.charya.ui.fragments.media.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talnevik.charya.databinding.LoadStateViewBinding

class MainLoadStateAdapter : LoadStateAdapter<MainLoadStateAdapter.LoadStateViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder {
        val binding = LoadStateViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LoadStateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.binding.run {
            // Error and NotLoading states both hide the progress view; nothing else in the row is
            // changed here.
            progress.visibility = if (loadState is LoadState.Loading)
                View.VISIBLE else View.GONE
        }
    }

    /**
     * Holds only the binding; all state is applied in onBindViewHolder, so a recycled holder is
     * fully reset on each bind.
     */
    inner class LoadStateViewHolder(
        val binding: LoadStateViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
    }

}
