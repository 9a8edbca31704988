package com.ralvevex.app6424.util

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.settings.Currency

object CurrencyUtils {

    /**
     * availableCurrencies must be non-empty, or the fallback index throws.
     */
    fun currentCurrency(menuController: MenuController): Currency {
        val appConfigStorage = menuController.appConfigStorage()
        val availableCurrencies = appConfigStorage.availableCurrencies()
        val currency = menuController.currency
        // Falls back to the first available currency when the selected one is not available
        return if (availableCurrencies.any { it.id() == currency.id() }) currency else availableCurrencies[0]
    }

}
