/*
 * Defines the navigation contract for the menu activity. Each method moves the user to one screen
 * or runs one menu-level action, so callers such as PaymentCompletionHelper reach it through the
 * controller instead of handling screens themselves. The methods are grouped by area: gallery and
 * media viewers, cart and payment, profile and settings, shop, chat, booking and events, and feed.
 * Only getDrawerRunnables returns a value. Every other method returns void, so callers get no
 * result back from navigation.
 */
package com.ralvevex.app6424.activity.menu;

import android.widget.ImageView;

import com.ralvevex.app6424.model.account.User;
import com.ralvevex.app6424.model.booking.CalendarItem;
import com.ralvevex.app6424.model.chat.ChatInitialMessage;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.model.file.geekFile.GeekFile;
import com.ralvevex.app6424.model.gallery.Album;
import com.ralvevex.app6424.model.gallery.AlbumFile;
import com.ralvevex.app6424.model.shop.ShopCategoryModel;
import com.ralvevex.app6424.model.shop.productdetails.Description;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

public interface NavigationController {
    /**
     * Returns the action for the drawer item of the given menu type instead of running it, so the
     * caller decides when it runs. itemId and addToBackStack are passed through to that action.
     */
    Runnable getDrawerRunnables(int type, int itemId, boolean addToBackStack);

    void goBack();
    void goHomePage();

    void goLoginSignIn();
    void goFinalize();

    void goGalleryAlbum(Album album);
    void goGalleryItem(List<AlbumFile> files, int selectedPosition);
    /**
     * Takes the tapped ImageView together with the items; selectedPosition is an index into
     * galleryItems.
     */
    void goFullScreenGallery(ImageView sourceView, ArrayList<GeekFile> galleryItems, int selectedPosition);
    void goImageFullScreen(ImageView imageView, String url);
    void goVideoFullScreen(ImageView imageView, String videoUrl, String videoThumbUrl);

    void goMyCart();
    void goWebPayment(String url, boolean is3DS);
    void goWebPaymentApproved(boolean isApproved);
    void goPdfView(String pdfUrl, String pdfTitle);

    void goChangePassword();
    void goEditProfile();
    void goEditProfileAfterLogin();
    void goMySettings();
    void goMySettingsAfterLogin();

    void goShopCategory();
    void goShopCategory(ShopCategoryModel shopCategory);
    void goSubProducts(ProductModel productModel);
    void goAboutProduct(ArrayList<Description> descriptions);
    void goProductDetails(int productId);

    void goProfile(int userId);
    /**
     * Same target as goProfile, but it also receives the avatar ImageView.
     */
    void goProfileWithTransition(int userId, ImageView avatar);
    /**
     * The two overloads accept either a NewUserConversationModel or a User.
     */
    void goInitialChatRoom(NewUserConversationModel user);
    void goInitialChatRoom(User user);
    void goExistedChatRoom(ChatConversationModel conversation);
    void goAdminChatRoom();
    /**
     * Overload of goAdminChatRoom that also carries a ChatInitialMessage.
     */
    void goAdminChatRoom(ChatInitialMessage initialChatMessage);
    void goChatSearch(List<ChatConversationModel> conversations);

    void goLogOut();

    /**
     * The booking methods carry categoryId forward: services for a category, then a calendar for a
     * list of service ids, then confirmation of one CalendarItem for one serviceId.
     */
    void goBookingServices(int categoryId);
    void goBookingCalendar(int categoryId, List<Integer> serviceIdList);
    void goBookingConfirm(CalendarItem availableTimeDate, int serviceId);

    void goAppointmentInfo(int bookingId);
    /**
     * Takes a boxed Long, unlike the int ids used elsewhere, so null is a possible argument.
     */
    void goEventDetails(Long localId);
    void goEventsCalendar();

    void goPurchaseInfo(int bookingId);
    void goFeedLikes(int feedId);
    void goFeedReport(int feedId);
    /**
     * The overloads accept either a feed post or an album file as the subject of the comments.
     */
    void goComments(FeedModel feedModel);
    void goComments(AlbumFile albumFile);

    /**
     * PaymentCompletionHelper calls this right after goHomePage, so the dialog request comes after
     * the switch to the home page.
     */
    void attemptShowRateDialog();

    void goNewPost();
    void goEditPost(FeedModel post);
}
