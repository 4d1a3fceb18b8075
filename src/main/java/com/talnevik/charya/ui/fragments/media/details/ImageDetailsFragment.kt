/*
 * Shows the social image list in a ViewPager2, fed by a view model scoped to the activity rather
 * than to this fragment. On view creation the adapter is attached first, then the observer is
 * registered. Each success result replaces the adapter's list and then jumps the pager to the
 * position carried in the result. Loading and error results only call the progress hooks.
 */
package com.talnevik.charya.ui.fragments.media.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.talnevik.charya.R
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.databinding.FragmentImgDetailsBinding
import com.talnevik.charya.ui.fragments.media.listing.SocialMediaDetailsViewModel
import com.talnevik.charya.utils.Constants
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ImageDetailsFragment : Hilt_ImageDetailsFragment() {

    private val socialMediaDetailsViewModel: SocialMediaDetailsViewModel by activityViewModels()

    /**
     * lateinit: set in initData, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailsAdapter: DetailsAdapter

    /**
     * Read from binding on every access, so it is only usable while the view binding exists.
     */
    private val viewPager: ViewPager2
        get() = binding.viewPager

    companion object {
        /**
         * The position goes into arguments under Constants.POSITION because arguments survive
         * fragment recreation, unlike constructor parameters.
         */
        fun newInstance(pos: Int): ImageDetailsFragment {
            val bundle = Bundle()
            bundle.putInt(Constants.POSITION, pos)
            val imageDetailsFragment = ImageDetailsFragment()
            imageDetailsFragment.arguments = bundle
            return imageDetailsFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before initObservers so detailsAdapter and the pager's adapter exist
        // before any result can reach the observer.
        initData()
        initViews()
        initObservers()
        initPager()
    }

    private fun initViews() {
        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        binding.txtTitle.text = getString(R.string.details)
    }

    private fun initPager() {
        viewPager.requestTransparentRegion(viewPager)
    }

    private fun initObservers() {
        // Observed once per view: LiveData itself stops delivering while the view is stopped.
        socialMediaDetailsViewModel.socialMediaData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> {
                    showProgressBar()
                }
                is NetworkResult.Success -> {
                    hideProgressBar()
                    // A null payload or list leaves the pager empty instead of failing.
                    val dataList = it.data?.socialList ?: emptyList()
                    detailsAdapter.addData(dataList)
                    // Runs after addData so the pager already holds the pages; false jumps without
                    // a scroll animation. Example: position 3 with five items opens the fourth
                    // image.
                    viewPager.setCurrentItem(it.data?.position ?: 0, false)
                }
                is NetworkResult.Error -> {
                    hideProgressBar()
                }
            }
        }
    }

    private fun initData() {
        detailsAdapter = DetailsAdapter()
        // A new, empty adapter is made for each view; it fills when the observer receives the view
        // model's latest result.
        viewPager.adapter = detailsAdapter
    }


    private fun showProgressBar() {
    }


    private fun hideProgressBar() {
    }

    /**
     * Inflated from the fragment's own layoutInflater with no parent attached.
     */
    override fun getViewBinding(): FragmentImgDetailsBinding {
        return FragmentImgDetailsBinding.inflate(layoutInflater)
    }
}
