/*
 * Describes one feed post, both as read from JSON and as passed between Android components. Gson
 * fills each property from the key given in its @SerializedName, so several Kotlin names differ
 * from the wire keys, for example owner becomes feedOwner and amountOfLikes becomes likesCount.
 * The nested objects and lists are nullable, so a post may carry none of them.
 */
package com.ralvevex.app6424.model.feed

import android.os.Parcelable
import com.ralvevex.app6424.model.Location
import com.ralvevex.app6424.model.OpenGraph
import com.ralvevex.app6424.model.Owner
import com.ralvevex.app6424.model.account.TaggedUser
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.file.ServerAttachment
import com.ralvevex.app6424.model.shop.coupon.CouponFeed
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedModel(
    @SerializedName("feedViewType")
    var feedViewType: Int,

    @SerializedName("createdOn")
    var createdOn: Long,

    @SerializedName("isOnlyForLoggedUsers")
    var isOnlyForLoggedUsers: Boolean,

    @SerializedName("isWithTitle")
    var isWithTitle: Boolean,

    @SerializedName("title")
    var title: String?,

    @SerializedName("visibilityType")
    var visibilityType: Int,

    @SerializedName("pinnedDateTime")
    var pinnedDateTime: Long,

    @SerializedName("imageName")
    var imageName: String?,

    @SerializedName("videoName")
    var videoName: String?,

    @SerializedName("url")
    var url: String?,

    @SerializedName("description")
    var description: String?,

    @SerializedName("location")
    var location: Location?,

    @SerializedName("id")
    var id: Int,

    @SerializedName("ownerType")
    var ownerType: Int,

    @SerializedName("isFixed")
    var isFixed: Boolean,

    @SerializedName("owner")
    var feedOwner: Owner?,

    @SerializedName("isLiked")
    var isLiked: Boolean,

    @SerializedName("amountOfLikes")
    var likesCount: Int,

    @SerializedName("amountOfComments")
    var commentsCount: Int,

    @SerializedName("amountOfReports")
    var amountOfReports: Int,

    @SerializedName("openGraph")
    var openGraph: OpenGraph?,

    @SerializedName("attachments")
    var attachments: List<ServerAttachment>?,

    @SerializedName("product")
    var productModel: ProductModel?,

    @SerializedName("event")
    var eventModel: Event?,

    @SerializedName("booking")
    var booking: NewsPostBooking?,

    @SerializedName("coupon")
    var couponFeed: CouponFeed?,

    @SerializedName("taggedUsers")
    var taggedUsers: List<TaggedUser>?
) : Parcelable
