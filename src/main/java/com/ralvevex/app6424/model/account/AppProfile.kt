package com.ralvevex.app6424.model.account

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile header: names, pictures, address and how many posts, purchases,
 * bookings and wishes the user has.
 */
data class AppProfile(
        @SerializedName("firstName")
        val firstName: String? = null,

        @SerializedName("lastName")
        val lastName: String? = null,

        @SerializedName("imageName")
        val imageName: String? = null,

        @SerializedName("backgroundImage")
        val backgroundImage: String? = null,

        @SerializedName("address")
        val address: AccountAddress? = null,

        @SerializedName("amountOfFeeds")
        val amountOfFeeds: Int = 0,

        @SerializedName("amountOfPurchases")
        val amountOfPurchases: Int = 0,

        @SerializedName("amountOfBookings")
        val amountOfBookings: Int = 0,

        @SerializedName("amountOfWishes")
        val amountOfWishes: Int = 0
) {

    /**
     * First and last name joined by a space, "Unknown" when both are empty (as Account does).
     */
    val fullName: String
        get() = if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            "Unknown"
        } else {
            listOf(firstName, lastName).filterNot { it.isNullOrEmpty() }.joinToString(" ")
        }
}
