package com.ralvirex.bookingpoint.utils

import com.starmicronics.starioextension.StarIoExt

/**
 * Star Micronics printer models, found from the Bluetooth name a printer announces, and the
 * command emulation each one speaks.
 */
object StarModelCapability {

    enum class Model(val emulation: StarIoExt.Emulation, vararg val names: String) {
        TSP100(StarIoExt.Emulation.StarGraphic, "tsp100", "tsp143"),
        TSP650II(StarIoExt.Emulation.StarLine, "tsp650", "tsp654"),
        TSP700II(StarIoExt.Emulation.StarLine, "tsp700", "tsp743"),
        TSP800II(StarIoExt.Emulation.StarLine, "tsp800", "tsp847"),
        SP700(StarIoExt.Emulation.StarDotImpact, "sp700", "sp712", "sp742"),
        MPOP(StarIoExt.Emulation.StarPRNT, "mpop"),
        MC_PRINT2(StarIoExt.Emulation.StarPRNT, "mcp20", "mcp21"),
        MC_PRINT3(StarIoExt.Emulation.StarPRNT, "mcp30", "mcp31"),
        SM_L200(StarIoExt.Emulation.StarPRNT, "sm-l200"),
        SM_L300(StarIoExt.Emulation.StarPRNTL, "sm-l300"),
        SM_S2XX(StarIoExt.Emulation.EscPosMobile, "sm-s210", "sm-s220", "sm-s230"),
        SM_T3XX(StarIoExt.Emulation.EscPosMobile, "sm-t300", "sm-t400"),
        BSC10(StarIoExt.Emulation.EscPos, "bsc10")
    }

    fun isStarPrinter(name: String): Boolean = getModel(name) != null

    /**
     * The model whose name appears in the printer's name, or null for a printer not known here.
     */
    fun getModel(name: String?): Model? {
        val lowerName = name?.lowercase() ?: return null
        return Model.values().firstOrNull { model -> model.names.any { lowerName.contains(it) } }
    }

    /**
     * StarPRNT, the emulation of current Star printers, for a model not known here.
     */
    fun getEmulation(model: Model?): StarIoExt.Emulation = model?.emulation ?: StarIoExt.Emulation.StarPRNT
}
