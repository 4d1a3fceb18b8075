/*
 * Shows a paged grid of social-media items and opens a detail screen when one is tapped. The
 * layout has two columns for quotes and three otherwise, set by a boolean argument. Arguments are
 * read in onCreate. onViewCreated then sets up the views and the adapter, and only after that
 * starts collecting the view model's paging flow, because the collector writes into the adapter.
 * Load-state changes decide whether the progress bar, the grid, the error text or the empty text
 * is shown. A tap copies the loaded items into an activity-scoped view model for the detail
 * fragment.
 */
package com.talnevik.charya.ui.fragments.media.listing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.talnevik.charya.R
import com.talnevik.charya.databinding.FragmentImgListBinding
import com.talnevik.charya.extensions.addFragment
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.ui.fragments.media.details.ImageDetailsFragment
import com.talnevik.charya.ui.fragments.media.paging.MainLoadStateAdapter
import com.talnevik.charya.ui.fragments.media.paging.SocialMediaPagingAdapter
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageListFragment :
    Hilt_ImageListFragment(R.layout.fragment_img_list) {

    private var _binding: FragmentImgListBinding? = null
    /**
     * Throws if read while _binding is null, which is the case before onCreateView assigns it.
     */
    private val binding get() = _binding!!

    private var isQuote = false

    /**
     * Assigned in initData. initObservers must run after that, or the first submitData call throws
     * on an uninitialized property.
     */
    lateinit var socialMediaPagingAdapter: SocialMediaPagingAdapter

    internal val socialMediaViewModel by viewModels<SocialMediaViewModel>()
    /**
     * Scoped to the activity, so other fragments in the same activity, such as the detail screen,
     * see the same instance.
     */
    private val socialMediaDetailsViewModel by activityViewModels<SocialMediaDetailsViewModel>()

    private var title: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImgListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of these three calls matters: initData creates the adapter that initObservers
        // feeds.
        initViews()
        initData()
        initObservers()
    }

    private fun initViews(){
        binding.apply {
            back.setOnClickListener {
                requireActivity().onBackPressed()
            }
            // title was already filled in onCreate, which runs before onViewCreated.
            txtTitle.text = title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isQuote = it.getBoolean(Constants.IS_QUOTE)
            // A missing title becomes "", and a missing IS_QUOTE flag leaves isQuote false.
            title = it.getString(Constants.TITLE)?:""
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                socialMediaViewModel.data.collect {
                    socialMediaPagingAdapter.submitData(it)
                }
            }
        }

    }

    private fun showProgressBar() {
        binding.progressBar.visible()
    }

    private fun hideProgressBar() {
        binding.progressBar.gone()
    }

    private fun showError() {
        binding.progressBar.visible()
    }

    private fun initData() {
        val spanCount = if (isQuote) 2 else 3

        // The mode is handed to the view model before initObservers begins collecting its data.
        socialMediaViewModel.isQuote = isQuote
        socialMediaPagingAdapter = SocialMediaPagingAdapter(::itemClick)
        val mainLoadStateAdapter = MainLoadStateAdapter()
        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount, GridLayoutManager.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The load-state footer sits right after the last item, at index itemCount, and
                // takes a full row. Example: with 10 items and spanCount 3, positions 0 to 9 each
                // take one column and the footer at 10 takes all 3.
                return if (position == socialMediaPagingAdapter.itemCount && mainLoadStateAdapter.itemCount > 0) spanCount else 1
            }

        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2))
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = socialMediaPagingAdapter.withLoadStateFooter(mainLoadStateAdapter)

        socialMediaPagingAdapter.addLoadStateListener { loadState ->
            binding.progressBar.isVisible = loadState.source.refresh is LoadState.Loading
            // Each refresh state shows exactly one of progress, list or error.
            binding.recyclerView.isVisible = loadState.source.refresh is LoadState.NotLoading
            binding.textViewError.isVisible = loadState.source.refresh is LoadState.Error

            // empty view
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                socialMediaPagingAdapter.itemCount < 1
            ) {
                // This overrides the list visibility set above once loading has finished, the end
                // is reached and no items exist.
                binding.recyclerView.isVisible = false
                binding.textViewEmpty.isVisible = true
            } else {
                binding.textViewEmpty.isVisible = false
            }
        }
        // Starts the adapter with no items, bound to the view lifecycle, until the view model's
        // flow delivers data.
        socialMediaPagingAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())
    }


    companion object {
        /**
         * Packs the arguments that onCreate reads back.
         */
        fun newInstance(isQuote: Boolean, title: String) = ImageListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(Constants.IS_QUOTE, isQuote)
                putString(Constants.TITLE, title)
            }
        }
    }

    internal fun itemClick(position: Int) {
        Log.d("TAG","itemClick = ${socialMediaPagingAdapter.snapshot().items}")
        // Passes the tapped position together with a mutable copy of the currently loaded items,
        // so the detail screen can find the item by the same index.
        socialMediaDetailsViewModel.updateListData(position, socialMediaPagingAdapter.snapshot().items.toMutableList())
        // Added to the back stack, so pressing back returns to this grid.
        activity?.addFragment(fragment = ImageDetailsFragment.newInstance(position), tag = Constants.IMG_DESC, addToBackStack = true)
    }

}
