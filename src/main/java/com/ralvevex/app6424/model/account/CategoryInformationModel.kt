package com.ralvevex.app6424.model.account

/**
 * One category tab of the profile screen: its type (0 feeds, 1 purchases, 2 bookings, 3 wishes)
 * and the number of items it holds.
 */
class CategoryInformationModel(val categoryType: Int, var counter: Int = 0)
