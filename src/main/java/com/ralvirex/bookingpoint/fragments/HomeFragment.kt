/*
 * Builds the home screen: a main panel with the booking point's name, its delivery point title and
 * a bubble counting incoming jobs, plus a side drawer with a logo header, a settings entry and
 * help entries. onViewCreated drives all setup once the view exists: it registers with the event
 * bus, resolves the navigation controller, then configures the menu button, drawer header, side
 * menu and main panel in that order. Text and logo come from PrefsController and the job count
 * from ItemListController, both taken from the root scope. Every bus handler ignores its payload
 * and just redraws the count bubble from the controller.
 */
package com.ralvirex.bookingpoint.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.databinding.FragmentHomeBinding
import com.ralvirex.bookingpoint.events.EVENT_BOOKINGS_UPDATE
import com.ralvirex.bookingpoint.events.EVENT_INCOMING_JOBS_ERROR
import com.ralvirex.bookingpoint.events.EVENT_INCOMING_JOBS_UPDATE
import com.ralvirex.bookingpoint.utils.Bootstrap
import com.ralvirex.bookingpoint.utils.Bus
import com.ralvirex.bookingpoint.views.FloatingBallBackgroundView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFragment<FragmentHomeBinding>(){

    /**
     * Assigned in onViewCreated before any listener is attached; listeners call it with ?. so a
     * null controller turns a tap into a no-op.
     */
    private var navController: NavController? = null
    private val prefsService: PrefsController by Bootstrap.service().rootScope.inject()
    private val listService: ItemListController by Bootstrap.service().rootScope.inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; stored in _binding so the rest of the class reaches views
        // through binding.
        _binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ApplicationInstance.setScreen(this::class.java.simpleName, activity)
        // Registered before the setup calls, so the handlers below can redraw the bubble as soon
        // as events arrive.
        Bus.registerSubscriber(this)
        navController = NavHostFragment.findNavController(this)
        setUpHomeScreen()
        setUpHeaderView()
        setUpSideMenu()
        setUpUI()
        // In hub mode a refresh of incoming jobs is requested after setUpUI has drawn the current
        // count; the bubble changes again only when one of the handled events arrives.
        if(prefsService.getAppPreferences().hubModeEnabled){
            listService.refreshIncomingJobs(0) // Initialize incoming job number
        }
    }

    private fun setUpUI(){
        binding.yourOrdersButton.setOnClickListener {
            navController?.navigate(R.id.action_homeFragment_to_OrderHomeFragment)
        }

        // A title fills the string resource's placeholder; without one the label is made
        // INVISIBLE, not GONE, so it keeps its layout space.
        if(prefsService.getBookingPointPreferences().deliveryPointTitle != null){
            val cabsFor = getString(R.string.home_fragment_bookings_for, prefsService.getBookingPointPreferences().deliveryPointTitle)
            binding.cabsForCompanyName.text = cabsFor
        }
        else{
            binding.cabsForCompanyName.visibility = View.INVISIBLE
        }
        binding.companyName.text = prefsService.getBookingPointPreferences().name

        updateIncomingJobNumbers()

        // view is non-null here because this runs from onViewCreated.
        view!!.findViewById<FloatingBallBackgroundView>(R.id.mainContentBackground).randomBallAnimation()
    }

    private fun setUpHomeScreen(){
        binding.menuIcon.setOnClickListener {
            // The drawer is looked up by id on each tap rather than held in a field.
            view!!.findViewById<DrawerLayout>(R.id.drawerLayout).open()
        }
    }

    private fun setUpHeaderView(){
        val headerView = binding.navView.getHeaderView(0)

        headerView.findViewById<ImageView>(R.id.back_arrow).setOnClickListener {
            view!!.findViewById<DrawerLayout>(R.id.drawerLayout).close()
        }

        // The dimension comes back as a float in pixels and is truncated for the transformation,
        // so 12.6 becomes 12.
        val cornerRadius = resources.getDimension(R.dimen.corner_radius)
        val cornerRadiusInt = cornerRadius.toInt()
        // Chaining two single-corner transformations with zero margin rounds only the top-right
        // and bottom-left corners of the logo.
        val multi = MultiTransformation<Bitmap>(
            RoundedCornersTransformation(cornerRadiusInt, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT),
            RoundedCornersTransformation(cornerRadiusInt, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
        )

        // With no logo URL the image is hidden but keeps its space, so the company name below
        // stays in place.
        if(prefsService.getBookingPointPreferences().logoUrl != null){
            Glide.with(this).load(prefsService.getBookingPointPreferences().logoUrl).apply(RequestOptions.bitmapTransform(multi)).into(headerView.findViewById<ImageView>(R.id.profile_picture))
        }
        else{
            headerView.findViewById<ImageView>(R.id.profile_picture).visibility = View.INVISIBLE
        }
        headerView.findViewById<TextView>(R.id.CompanyName).text = prefsService.getBookingPointPreferences().name

    }

    private fun setUpSideMenu(){

        val navigationViewCornerRadius = resources.getDimension(R.dimen.huge_corner_radius)

        //Change top right corner radius of navigation view
        (binding.navView.background as MaterialShapeDrawable).apply {
            // The existing shape model is copied and only its top-right corner is replaced; the
            // cast throws ClassCastException if the view's background is not a
            // MaterialShapeDrawable.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setTopRightCorner(CornerFamily.ROUNDED, navigationViewCornerRadius).build()
        }

        //Centre drawableLeft icon with text
        binding.settingsButton.compoundDrawablePadding = resources.getDimension(R.dimen.small_extra_margin).toInt()
        val drawableSettings = ResourcesCompat.getDrawable(resources, R.drawable.ic_settings, null)
        drawableSettings?.setBounds(0, 0, drawableSettings.minimumWidth, drawableSettings.minimumHeight)
        // The settings icon goes in the left compound slot, spaced from the text by the padding
        // set above.
        binding.settingsButton.setCompoundDrawablesWithIntrinsicBounds(drawableSettings, null, null, null)
        binding.settingsButton.setOnClickListener {
            view!!.findViewById<DrawerLayout>(R.id.drawerLayout).close()
            navController?.navigate(R.id.action_HomeFragment_to_settingsHostFragment)
        }


        //Centre drawableLeft icon with text
        binding.helpButton.compoundDrawablePadding = resources.getDimension(R.dimen.small_margin).toInt()
        val drawableHelp = ResourcesCompat.getDrawable(resources, R.drawable.ic_help, null)
        drawableHelp?.setBounds(0, 0, drawableHelp.minimumWidth, drawableHelp.minimumHeight)
        binding.helpButton.setCompoundDrawablesWithIntrinsicBounds(drawableHelp, null, null, null)

        binding.manageIncoming.setOnClickListener {
            view!!.findViewById<DrawerLayout>(R.id.drawerLayout).close()
            // Both help entries navigate to the same help destination and differ only in the URL
            // passed under URL_PARAM.
            val helpArgs = bundleOf(URL_PARAM to resources.getString(R.string.incoming_orders_help_url))
            navController?.navigate(R.id.action_HomeFragment_to_helpFragment, helpArgs)
        }

        binding.orderManually.setOnClickListener {
            view!!.findViewById<DrawerLayout>(R.id.drawerLayout).close()
            val helpArgs = bundleOf(URL_PARAM to resources.getString(R.string.orders_manually_help_url))
            navController?.navigate(R.id.action_HomeFragment_to_helpFragment, helpArgs)
        }

        //Hide the allow order switch
        binding.allowOrderSwitch.visibility = View.GONE

    }

    /**
     * The three handlers share one name and are told apart by parameter type, which is how
     * EventBus picks the one to call for each posted event.
     */
    @Subscribe
    fun handleUpdate(event: EVENT_BOOKINGS_UPDATE){
        updateIncomingJobNumbers()
    }

    @Subscribe
    fun handleUpdate(pendingAndToDoJobsUpdate: EVENT_INCOMING_JOBS_UPDATE){
        updateIncomingJobNumbers()
    }

    @Subscribe
    fun handleUpdate(pendingAndToDoJobsError: EVENT_INCOMING_JOBS_ERROR){
        updateIncomingJobNumbers()
    }

    private fun updateIncomingJobNumbers(){
        // The count is read from the controller on each call rather than from the event; zero
        // hides the bubble, any other value, for example 3, shows it with the text "3".
        if(listService.getIncomingSize() == 0){
            binding.yourOrdersNumberBubble.visibility = View.INVISIBLE
        }
        else{
            binding.yourOrdersNumberBubble.visibility = View.VISIBLE
            binding.yourOrdersNumberBubble.text = "${listService.getIncomingSize()}"
        }
    }
}
