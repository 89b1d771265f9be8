/*
 * Describes a custom icon font to the Iconics library: the object supplies the font resource and
 * its descriptive metadata, while the nested Icon enum pairs each icon name with its character in
 * that font. characters is built once from the enum, icons and iconCount are derived from it on
 * each read, and getIcon maps a name back to its constant, so the enum is the one list all of them
 * follow.
 */
package com.ralvirex.bookingpoint.utils

import android.graphics.Typeface
import com.ralvirex.bookingpoint.R
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import java.util.LinkedList

object RalvirexIcons : ITypeface {
    override val fontRes: Int
        get() = R.font.ralvirex_icons

    override val url: String
        get() = "https://www.ridelane.example"

    /**
     * Returns a new LinkedList on each read, in enum declaration order because associate keeps
     * insertion order.
     */
    override val icons: List<String>
        get() = characters.keys.toCollection(LinkedList())

    /**
     * Keys are the full constant names, such as aci_home, so a lookup must include the prefix.
     */
    override val characters: Map<String, Char> by lazy {
        Icon.values().associate { it.name to it.character }
    }

    /**
     * Every constant name in Icon starts with this prefix followed by an underscore.
     */
    override val mappingPrefix: String
        get() = "aci"

    override val fontName: String
        get() = "Ridelane Icons"

    override val version: String
        get() = "0.1"

    override val iconCount: Int
        get() = characters.size

    override val author: String
        get() = "Sam Taylor"

    override val description: String
        get() = "Custom Ridelane icons"

    override val license: String
        get() = ""

    override val licenseUrl: String
        get() = ""

    /**
     * Icon.valueOf throws IllegalArgumentException for a key that names no constant; no fallback
     * icon is returned.
     */
    override fun getIcon(key: String): IIcon {
        return Icon.valueOf(key)
    }

    /**
     * Adding a constant here is enough to make it appear in characters, icons, iconCount and
     * getIcon.
     */
    enum class Icon constructor(override val character: Char) : IIcon {
        aci_calendar_tick('\ue900'),
        aci_cash('\ue901'),
        aci_chat('\ue902'),
        aci_close('\ue903'),
        aci_credit_card('\ue904'),
        aci_current_location('\ue905'),
        aci_envelope('\ue906'),
        aci_evening('\ue907'),
        aci_favourite('\ue908'),
        aci_favourite_outline('\ue909'),
        aci_home('\ue90a'),
        aci_luggage('\ue90b'),
        aci_map_pin('\ue90c'),
        aci_map_pin_via('\ue90d'),
        aci_morning('\ue90e'),
        aci_move('\ue90f'),
        aci_passengers('\ue910'),
        aci_pencil('\ue911'),
        aci_phone('\ue912'),
        aci_plane('\ue913'),
        aci_plus('\ue914'),
        aci_poi('\ue915'),
        aci_promo('\ue916'),
        aci_right_arrow('\ue917'),
        aci_left_arrow('\ue926'),
        aci_search('\ue918'),
        aci_set_on_map('\ue919'),
        aci_small_right_arrow('\ue91a'),
        aci_tag('\ue91b'),
        aci_tick('\ue91c'),
        aci_time('\ue91d'),
        aci_vehicle('\ue91e'),
        aci_visa('\ue91f'),
        aci_work('\ue920'),
        aci_afternoon('\ue921'),
        aci_airport('\ue922'),
        aci_bigger_vehicle('\ue923'),
        aci_burger_menu('\ue924'),
        aci_calendar('\ue925'),
        aci_recents('\ue927'),
        aci_asap('\ue928'),
        aci_share('\ue929'),
        aci_driver('\ue92a'),
        aci_office('\ue92b'),
        aci_cancel('\ue92c'),
        aci_your_rides('\ue92d'),
        aci_wallet('\ue92e'),
        aci_steering_wheel('\ue92f'),
        aci_star_outline('\ue930'),
        aci_star('\ue932'),
        aci_trash('\ue933'),
        aci_mastercard('\ue934'),
        aci_amex('\ue935'),
        aci_globe('\ue936');

        /**
         * Lazy, so the reference to RalvirexIcons is resolved on first read, not while the
         * constants are being created.
         */
        override val typeface: ITypeface by lazy { RalvirexIcons }
    }
}
