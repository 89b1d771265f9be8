/*
 * Shows a Google map with a fixed destination pin and a car marker that follows location updates.
 * onCreateView asks for the map asynchronously, and onMapReady reads the destination from the
 * arguments, adds a tinted pin there and a hidden car marker. updateCarLocation, which does
 * nothing until the map and car marker exist, shows the car, fits the camera to car and
 * destination, and passes the point to updateMarker. updateMarker either jumps the marker or
 * animates its position and heading. The fields position, rotation, zoom, carNumber and size carry
 * state between these calls and the animators.
 */
package com.ralvirex.bookingpoint.fragments

import android.annotation.SuppressLint
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvirex.bookingpoint.ApplicationInstance
import com.ralvirex.bookingpoint.R
import com.ralvirex.bookingpoint.utils.Utility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import kotlin.math.abs
import kotlin.math.pow

class OrderMapChildFragment: SupportMapFragment(), OnMapReadyCallback {
    // Define variables used by the map system
    private var rootView: View? = null
    private var mMap: GoogleMap? = null
    /**
     * Last zoom seen by the camera move listener. While it is still 0, getCarSize returns 0 and
     * getMarkerIcon raises that to 80 px.
     */
    private var zoom = 0f
    var carMarker: Marker? = null
    /**
     * Position last applied to the car marker, which is also where the next animation starts. It
     * stays null until the first location update.
     */
    private var position: LatLng? = null
    /**
     * Heading in degrees, kept in 0 until 360 by setRotation.
     */
    private var rotation: Float? = HALF_CIRCLE
    /**
     * carNumber and size describe the bitmap held in bitmapDescriptor, and getMarkerIcon rebuilds
     * it only when either changes.
     */
    private var carNumber = 0
    private var size = 0
    private var bitmapDescriptor: BitmapDescriptor? = null
    private val CAR_SIZE = Utility.getDPToPixels(60)
    private val MIN_ZOOM = 14f
    private val SHRINK_RATE = 2f
    private var positionAnimation: ValueAnimator? = null
    private var rotationAnimation: ValueAnimator? = null
    /**
     * Thresholds in meters, compared with Location.distanceTo. A move over 500 m jumps, and a move
     * of 1 m or less is ignored.
     */
    private val MAX_DISTANCE_TO_ANIMATE = 500
    private val MIN_DISTANCE_TO_ANIMATE = 1
    var endLatLng: LatLng? = null

    companion object {
        /**
         * Argument keys for the destination, read back with getFloat, which returns 0 for a
         * missing key.
         */
        const val LATITUDE_KEY = "LATITUDE_KEY"
        const val LONGTITUDE_KEY = "LONGTITUDE_KEY"

        private const val CIRCLE = 360f
        private const val HALF_CIRCLE = 180f
        private const val MIN_DISTANCE_TO_ROTATE = 10
        private const val SECOND = 1000
        /**
         * Bounds in milliseconds for the distance-based position animation.
         */
        private const val MARKER_ANIMATION_DURATION_MIN = (SECOND * 1).toLong()
        private const val MARKER_ANIMATION_DURATION_MAX = (SECOND * 15).toLong()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        getMapAsync(this)
        return rootView
    }

    /**
     * Running animators would keep moving the marker after the view is gone, so they are cancelled
     * before the markers are cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelAnimation()
        mMap?.clear()
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        if (googleMap != null){
            val uiSettings = googleMap.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isCompassEnabled = false

            uiSettings.isIndoorLevelPickerEnabled = false

            //setting zoom level min and max
            googleMap.setMaxZoomPreference(18f)
            googleMap.setMinZoomPreference(6f)

            // Zoom is stored only when it changes by more than 0.05. The next setRotation uses it
            // to size the car icon.
            googleMap.setOnCameraMoveListener {
                val cameraPosition = googleMap.cameraPosition
                val zoom = cameraPosition.zoom
                if (abs(zoom - this.zoom) > 0.05) {
                    this.zoom = zoom
                }
            }

            val bundle = this.arguments
            // Without arguments neither marker is created, so carMarker stays null and
            // updateCarLocation does nothing.
            if (bundle != null) {
                val latitude = bundle.getFloat(LATITUDE_KEY)
                val longitude = bundle.getFloat(LONGTITUDE_KEY)
                endLatLng = LatLng(latitude.toDouble(), longitude.toDouble())

                var marker = MarkerOptions()
                // Bottom-centre anchor puts the pin's tip on the destination point.
                marker.anchor(0.5f, 1f)
                marker.position(endLatLng!!)
                marker.icon(vectorToBitmap(R.drawable.ic_mapmarker, Color.BLACK))

                googleMap.addMarker(marker)

                // The car starts as a 100 px copy of car_1 at the destination and stays hidden
                // until the first location update. Its icon is replaced on the first setRotation.
                val drawableMarker = ResourcesCompat.getDrawable(resources, R.drawable.car_1, null) as BitmapDrawable
                val bitmap = Bitmap.createScaledBitmap(drawableMarker.bitmap, 100, 100, false)
                val markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap)

                val markerOptions = MarkerOptions()
                markerOptions.icon(markerIcon)
                markerOptions.position(endLatLng!!)

                carMarker = mMap!!.addMarker(markerOptions)
                carMarker?.isVisible = false
                val margin = Utility.getDPToPixels(50).toInt()
                googleMap.setPadding(margin, 0, margin, 0)
                // The camera opens at zoom 10 on the destination, and later updates replace this
                // view with fitted bounds.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endLatLng, 10f))
            }
        }
    }

    var lastLatLng: LatLng? = null

    /**
     * On the first update the heading points from the car toward the destination. After that it
     * follows the last move. Because position is then equal to latLng, updateMarker measures a
     * distance of 0 and does not animate, so the first point is placed instantly.
     */
    fun updateCarLocation(latLng: LatLng) {
        if(mMap != null && carMarker != null) {

            var driverHeading =
                SphericalUtil.computeHeading(latLng, endLatLng)

            if (lastLatLng != null) {
                driverHeading = SphericalUtil.computeHeading(lastLatLng, latLng)
            }

            if (position == null) {
                position = latLng
            }

            if (carMarker?.isVisible == false) {
                setRotation(getSafeRotation(driverHeading.toFloat()))
                setPosition(position!!)
            }

            carMarker?.isVisible = true

            val bounds = LatLngBounds.Builder()
            bounds.include(endLatLng!!)
                .include(latLng)

            val loc: LatLngBounds = bounds.build()
            // Each update animates the camera so that both the car and the destination fit inside
            // 100 px of padding.
            mMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(loc, 100))

            // A duration of -1 makes getSafeDuration derive the time from the distance.
            updateMarker(latLng, driverHeading.toFloat(), -1)

            lastLatLng = latLng
        }
    }

    /**
     * Creates a [BitmapDescriptor] from a vector drawable.
     *
     * @param id Id of the vector drawable
     * @param color Fill color of the vector drawable
     * @return a [BitmapDescriptor] of the tinted drawable
     */
    private fun vectorToBitmap(@DrawableRes id: Int, @ColorInt color: Int): BitmapDescriptor {
        // The drawable is rendered at its intrinsic size and tinted before being wrapped as a map
        // icon.
        val drawable = ResourcesCompat.getDrawable(resources, id, null)!!
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        DrawableCompat.setTint(drawable, color)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun updateMarker(incomingPosition: LatLng, incomingRotation: Float, incomingDuration: Long) {
        if (carMarker != null) {
            val rotation = getSafeRotation(incomingRotation)
            if (position != null) {
                val oldLocation = position!!.toLocation()
                val newLocation = incomingPosition.toLocation()
                val distance = oldLocation.distanceTo(newLocation)
                // With three outcomes: over 500 m the marker jumps, from 1 to 500 m it animates,
                // and at 1 m or less nothing changes.
                if (distance > MAX_DISTANCE_TO_ANIMATE) {
                    // distance is too long, just move to new position
                    cancelAnimation()
                    setRotation(incomingRotation)
                    setPosition(incomingPosition)
                }
                else if (distance > MIN_DISTANCE_TO_ANIMATE) {
                    // Cancelling first stops two animators from fighting. The new one starts from
                    // position, which is wherever the previous animation left the marker.
                    cancelAnimation()

                    // Animate position change
                    positionAnimation =
                        ValueAnimator.ofObject(LatLngEvaluator(), position, incomingPosition)
                    positionAnimation!!.addUpdateListener { valueAnimator ->
                        val latLng = valueAnimator.animatedValue as LatLng
                        setPosition(latLng)
                    }
                    // For example, 300 m gives 15 s. 39 m gives 39/20 truncated to 1, which is
                    // 1000 ms. 10 m gives 0, which is raised to 1000 ms.
                    positionAnimation!!.duration = getSafeDuration(incomingDuration, distance)
                    positionAnimation!!.interpolator = LinearInterpolator()
                    positionAnimation!!.start()

                    // Animate rotation change
                    val targetRotation =
                        if (distance > MIN_DISTANCE_TO_ROTATE) oldLocation.bearingTo(newLocation) else rotation
                    rotationAnimation =
                        ValueAnimator.ofObject(RotationEvaluator(), this.rotation, targetRotation)
                    rotationAnimation!!.addUpdateListener { animation -> setRotation(animation.animatedValue as Float) }
                    this.rotation?.let {
                        rotationAnimation?.duration =
                            getRotationDuration(it, targetRotation)
                    }
                    rotationAnimation!!.start()
                }
            }
        }
    }

    /**
     * Maps the shorter angle between two headings to 0 to 1000 ms. For 350 and 10 the difference
     * of 340 becomes 20, which gives 111 ms. For 90 degrees it gives 500 ms.
     */
    private fun getRotationDuration(oldRotation: Float, newRotation: Float) : Long {
        val diff = abs(oldRotation - newRotation) % CIRCLE
        val rotateDiff = if (diff > HALF_CIRCLE) CIRCLE - diff else diff
        return (rotateDiff / HALF_CIRCLE * SECOND).toLong()
    }

    private fun getSafeDuration(duration: Long, distance: Float) : Long {
        return if (duration < 0) {
            ((distance / 20).toLong() * SECOND).coerceIn(MARKER_ANIMATION_DURATION_MIN, MARKER_ANIMATION_DURATION_MAX)
        } else {
            duration
        }
    }

    /**
     * Builds a Location for distanceTo and bearingTo. The provider string is only a label.
     */
    private fun LatLng.toLocation(): Location {
        return Location("Latlng").apply {
            latitude = this@toLocation.latitude
            longitude = this@toLocation.longitude
        }
    }

    /**
     * Returns the leftover angle inside the 15 degree sector of the chosen image, from -7.5 up to
     * 7.5. For 50 degrees, (50+7.5)%15 is 12.5, and 12.5-7.5 gives 5.
     */
    private fun getMarkerRotation(rotation: Float) : Float {
        val images = 24
        val imageRotation = CIRCLE / images
        return (rotation + imageRotation / 2) % imageRotation - imageRotation / 2
    }

    private fun getMarkerIcon(rotation: Float, zoom: Float): BitmapDescriptor? {
        val carNumber = getCarNumber(rotation)
        var size = getCarSize(zoom)
        // Icons are never drawn smaller than 80 px.
        if (size < 80) {
            size = 80
        }
        if (this.carNumber != carNumber || this.size != size) {
            this.carNumber = carNumber
            this.size = size
            val context = ApplicationInstance.getContext()
            val resources = context.resources
            // getIdentifier returns 0 when no drawable named car_N exists, and car_1 is then used.
            val resId = resources.getIdentifier("car_$carNumber", "drawable", context.packageName)
            val drawableMarker = ResourcesCompat.getDrawable(
                resources,
                if (resId == 0) R.drawable.car_1 else resId,
                null
            ) as BitmapDrawable
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(
                    drawableMarker.bitmap,
                    size,
                    size,
                    false
                )
            )
        }
        return bitmapDescriptor
    }

    private fun cancelAnimation() {
        if (positionAnimation != null && positionAnimation!!.isRunning) {
            positionAnimation!!.cancel()
        }
        if (rotationAnimation != null && rotationAnimation!!.isRunning) {
            rotationAnimation!!.cancel()
        }
    }

    /**
     * At zoom 14 or more the full CAR_SIZE is used. Below that it shrinks by the square of
     * zoom/14, so zoom 10 gives about 0.51 of full size.
     */
    private fun getCarSize(zoom: Float) : Int {
        return if (zoom >= MIN_ZOOM) {
            CAR_SIZE.toInt()
        } else {
            (CAR_SIZE * (zoom / MIN_ZOOM).toDouble().pow(SHRINK_RATE.toDouble()).toFloat()).toInt()
        }
    }

    /**
     * Maps a heading to an image number from 1 to 24 that falls as the heading rises, with each
     * sector centred on a multiple of 15. For example, 0 and 7.4 give 1, 7.6 and 15 give 24, and
     * 50 gives 22.
     */
    private fun getCarNumber(rotation: Float) : Int {
        val images = 24 // number of images
        val numberToDegreesRate = CIRCLE / images
        val offset = numberToDegreesRate / 2.0
        return((CIRCLE + offset - rotation) / numberToDegreesRate).toInt() % images + 1
    }

    /**
     * Brings any angle into 0 until 360. For example, -90 becomes 270 and 725 becomes 5.
     */
    private fun getSafeRotation(rotation: Float): Float {
        var safeRotation = rotation % CIRCLE
        if (safeRotation < 0) {
            safeRotation += CIRCLE
        }
        return safeRotation
    }

    /**
     * Called on every frame of the position animation, so position always matches the marker.
     */
    internal fun setPosition(position: LatLng) {
        this.position = position
        carMarker?.position = position
    }

    /**
     * Uses the zoom stored at the time of the call, so the icon size changes only when the heading
     * is next set.
     */
    internal fun setRotation(rotation: Float) {
        this.rotation = getSafeRotation(rotation)
        val icon = getMarkerIcon(this.rotation!!, zoom)
        val markerRotation = getMarkerRotation(this.rotation!!)
        carMarker?.let {
            it.rotation = markerRotation
            it.setIcon(icon)
        }
    }

    /**
     * Interpolates along the shorter direction. From 350 to 10 the difference of -340 becomes 20,
     * so halfway gives 360, which setRotation normalizes to 0.
     */
    private class RotationEvaluator : TypeEvaluator<Float> {
        override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
            val diff = endValue - startValue
            val increment = if (diff > HALF_CIRCLE) -CIRCLE else if (diff < -HALF_CIRCLE)
                CIRCLE else 0f
            return startValue + fraction * (diff + increment)
        }
    }

    /**
     * Interpolates latitude and longitude separately and in a straight line, which is enough for
     * the short moves that updateMarker animates.
     */
    private class LatLngEvaluator : TypeEvaluator<LatLng> {
        override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
            return LatLng(
                startValue.latitude * (1 - fraction) + endValue.latitude * fraction,
                startValue.longitude * (1 - fraction) + endValue.longitude * fraction
            )
        }
    }
}
