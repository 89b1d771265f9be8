/*
 * Registers the app's controllers, managers and history view model with Koin and starts the
 * container. start must run once with the Application before service() or any injection is used,
 * and it loads all three module lists together.
 */
package com.ralvirex.bookingpoint.utils

import android.app.Application
import com.ralvirex.bookingpoint.controllers.AddressController
import com.ralvirex.bookingpoint.controllers.EtaController
import com.ralvirex.bookingpoint.controllers.ItemListController
import com.ralvirex.bookingpoint.controllers.JobController
import com.ralvirex.bookingpoint.controllers.NewOrderController
import com.ralvirex.bookingpoint.controllers.OrderController
import com.ralvirex.bookingpoint.controllers.PrefsController
import com.ralvirex.bookingpoint.controllers.ProfileController
import com.ralvirex.bookingpoint.controllers.SettingsController
import com.ralvirex.bookingpoint.managers.BluetoothPrinterManager
import com.ralvirex.bookingpoint.managers.SoundManager
import com.ralvirex.bookingpoint.managers.interfaces.IBluetoothPrinterManager
import com.ralvirex.bookingpoint.viewModels.HistoryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module

/** Koin bootstrap. */
object Bootstrap {
    /**
     * Each single builds its instance lazily on first request and reuses it for the whole process;
     * some use factory functions rather than constructors.
     */
    private val controllerModule = module {
        single { SettingsController() }
        single { AddressController() }
        single { NewOrderController() }
        single { PrefsController.prefsController() }
        single { EtaController.etaController() }
        single { JobController() }
        single { OrderController.orderController() }
        single { ProfileController() }
        single { ItemListController.itemListController() }

    }
    private val viewModelModule = module {
       // viewModel ties a new HistoryViewModel to each requesting owner's lifecycle.
       viewModel { HistoryViewModel() }
    }
    private val managerModule = module {
        // SoundManager is an object, so Koin returns that same instance.
        single { SoundManager }
        // bind makes requests for IBluetoothPrinterManager resolve to this same instance.
        single { BluetoothPrinterManager() } bind IBluetoothPrinterManager::class // Singleton
    }

    @JvmStatic
    fun start(myApplication: Application) {
        // startKoin throws if Koin is already started, so start must be called only once.
        startKoin {
            androidContext(myApplication)
            modules(listOf(controllerModule, managerModule, viewModelModule))
        }
    }

    /**
     * GlobalContext.get() throws if start has not run yet.
     */
    fun service() = GlobalContext.get().koin
}
