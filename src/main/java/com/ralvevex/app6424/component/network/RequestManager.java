/*
 * Routes each screen's server request through RalveVexApi and gets the answer back on the Android
 * main thread. Nearly every public method builds one Observable from mServerApi and hands it, with
 * the caller's ResponseSubscriber, to the private subscribe. That method runs the call on the io
 * scheduler, observes on the main thread and forwards values and completion unchanged. Errors go
 * through handleError: an HTTP 401 while an account is stored triggers refreshToken, saves the new
 * token pair in mAccountManager and subscribes to the same Observable again, while any other error
 * reaches the caller as it is. Upload methods first turn a local file into a multipart part in
 * createMultipartBody and then take the same path.
 */
package com.ralvevex.app6424.component.network;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.model.DeviceLocationModel;
import com.ralvevex.app6424.model.PaginationResponse;
import com.ralvevex.app6424.model.about.AppDetailsModel;
import com.ralvevex.app6424.model.about.AppDetailsOnMapModel;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.account.AccountSettings;
import com.ralvevex.app6424.model.account.AppProfile;
import com.ralvevex.app6424.model.account.ClientContactInfo;
import com.ralvevex.app6424.model.account.User;
import com.ralvevex.app6424.model.account.UserProfile;
import com.ralvevex.app6424.model.addon.AppPageModel;
import com.ralvevex.app6424.model.addon.PageEmailModel;
import com.ralvevex.app6424.model.addon.TabSectionsItem;
import com.ralvevex.app6424.model.booking.Appointment;
import com.ralvevex.app6424.model.booking.BookingCategory;
import com.ralvevex.app6424.model.booking.BookingService;
import com.ralvevex.app6424.model.booking.RecommendedDate;
import com.ralvevex.app6424.model.booking.requestmodel.BookingConfirmRequestModel;
import com.ralvevex.app6424.model.booking.requestmodel.CalendarRequestModel;
import com.ralvevex.app6424.model.booking.requestmodel.SuggestedDatesRequestModel;
import com.ralvevex.app6424.model.booking.single.DefaultCalendar;
import com.ralvevex.app6424.model.booking.suggested.SuggestedCalendar;
import com.ralvevex.app6424.model.chat.ChatCreateMessage;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.ChatSeenModel;
import com.ralvevex.app6424.model.chat.ConversationId;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;
import com.ralvevex.app6424.model.comment.CommentModel;
import com.ralvevex.app6424.model.comment.EditCommentModel;
import com.ralvevex.app6424.model.comment.newcomment.FeedNewCommentModel;
import com.ralvevex.app6424.model.comment.newcomment.GalleryNewCommentModel;
import com.ralvevex.app6424.model.event.Event;
import com.ralvevex.app6424.model.event.EventCalendarItem;
import com.ralvevex.app6424.model.event.EventsResponseModel;
import com.ralvevex.app6424.model.feed.EditFeedModel;
import com.ralvevex.app6424.model.feed.FeedModel;
import com.ralvevex.app6424.model.feed.LikeModel;
import com.ralvevex.app6424.model.feed.NewFeedModel;
import com.ralvevex.app6424.model.feed.ReportModel;
import com.ralvevex.app6424.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app6424.model.feedback.AnswerModel;
import com.ralvevex.app6424.model.feedback.FeedbackModel;
import com.ralvevex.app6424.model.file.UploadedFileModel;
import com.ralvevex.app6424.model.gallery.Album;
import com.ralvevex.app6424.model.gallery.AlbumFile;
import com.ralvevex.app6424.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app6424.model.history.WishModel;
import com.ralvevex.app6424.model.history.appointment.AppointmentModel;
import com.ralvevex.app6424.model.network.AccessTokenResponseModel;
import com.ralvevex.app6424.model.network.ChangePasswordRequest;
import com.ralvevex.app6424.model.network.ForgetPasswordRequest;
import com.ralvevex.app6424.model.network.LoginTypeModel;
import com.ralvevex.app6424.model.push.RegisterBaiduDeviceModel;
import com.ralvevex.app6424.model.push.RegisterGcmDeviceModel;
import com.ralvevex.app6424.model.push.UnregisterDeviceModel;
import com.ralvevex.app6424.model.settings.AppConfig;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.ralvevex.app6424.model.shop.ProductIdModel;
import com.ralvevex.app6424.model.shop.ShopCategoryModel;
import com.ralvevex.app6424.model.shop.coupon.CouponModel;
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse;
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel;
import com.ralvevex.app6424.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.util.ServerUrlBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps RalveVexApi for the UI layer. Methods taking a ResponseSubscriber return a
 * Subscription and get threading plus the 401 refresh-and-retry from subscribe. Methods returning
 * an Observable hand back the raw API call with neither.
 */
public class RequestManager {
    /**
     * Grant type that login sends with the username and password; register and refreshToken send
     * no grant type of their own.
     */
    private static final String GRANT_TYPE = "password";
    /**
     * Role number that login passes on every sign-in; no other request in this class sends it.
     */
    private static final int CLIENT_ROLE = 1;

    /**
     * Every request goes out through this API. The methods here add argument shaping, threading
     * and the 401 retry around its calls, but hand its results on unchanged.
     */
    private final RalveVexApi mServerApi;
    /**
     * Used only by handleError, to check that an account exists, to read the stored refresh token
     * and to save the pair returned by a refresh.
     */
    private final AccountManager mAccountManager;

    /**
     * Holds both collaborators for the instance's lifetime; building the object issues no request.
     */
    public RequestManager(RalveVexApi serverApi, AccountManager accountManager) {
        mServerApi = serverApi;
        mAccountManager = accountManager;
    }

    /**
     * Building the Observable sends nothing yet. With Retrofit's RxJava calls the request goes out
     * when subscribe attaches to it, and the returned Subscription lets the caller stop receiving
     * the result.
     */
    public Subscription sendLocation(DeviceLocationModel requestModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.sendLocation(requestModel);
        return subscribe(observable, subscriber);
    }

    /**
     * The API call takes username, password, appId and name in that order, so appId moves from
     * first to third here; no grant type or role is sent on registration.
     */
    public Subscription register(int appId, String username, String password, String name, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        Observable<AccessTokenResponseModel> observable = mServerApi.register(username, password, appId, name);
        return subscribe(observable, subscriber);
    }

    /**
     * Inserts the fixed GRANT_TYPE and CLIENT_ROLE between the credentials and appId, which is the
     * order the API call expects.
     */
    public Subscription login(int appId, String username, String password, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        Observable<AccessTokenResponseModel> observable = mServerApi.login(username, password, GRANT_TYPE, CLIENT_ROLE, appId);
        return subscribe(observable, subscriber);
    }

    /**
     * Packs appId and the e-mail into one ForgetPasswordRequest body through its factory, instead
     * of sending them as separate arguments.
     */
    public Subscription forgotPassword(int appId, String userEmail, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.forgetPassword(ForgetPasswordRequest.create(appId, userEmail));
        return subscribe(observable, subscriber);
    }

    /**
     * Also used by handleError. Because it goes through subscribe like any other call, the refresh
     * runs on the io scheduler, its result arrives on the main thread, and a refresh failure is
     * itself routed through handleError.
     */
    public Subscription refreshToken(RefreshTokenBody refreshTokenBody, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        Observable<AccessTokenResponseModel> observable = mServerApi.refreshToken(refreshTokenBody);
        return subscribe(observable, subscriber);
    }

    public Subscription getLoginTypes(ResponseSubscriber<List<LoginTypeModel>> subscriber) {
        Observable<List<LoginTypeModel>> observable = mServerApi.getLoginTypes();
        return subscribe(observable, subscriber);
    }

    /**
     * GCM and Baidu devices register through separate endpoints with their own models, while
     * unRegisterDevice serves both with one UnregisterDeviceModel.
     */
    public Subscription registerGcmDevice(RegisterGcmDeviceModel requestModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.registerGcmDevice(requestModel);
        return subscribe(observable, subscriber);
    }

    public Subscription registerBaiduDevice(RegisterBaiduDeviceModel requestModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.registerBaiduDevice(requestModel);
        return subscribe(observable, subscriber);
    }

    public Subscription unRegisterDevice(UnregisterDeviceModel requestModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.unRegisterDevice(requestModel);
        return subscribe(observable, subscriber);
    }

    /**
     * Nothing is sent until the caller subscribes to the returned Observable.
     */
    public Observable<AppConfig> getAppConfig(int appPackageId) {
        return mServerApi.getAppConfig(appPackageId);
    }

    public Observable<MenuConfig> getMenuConfig() {
        return mServerApi.getMenuConfig();
    }

    /**
     * The token travels as an explicit argument to the API call rather than being read from
     * mAccountManager here, so the caller supplies the one to use.
     */
    public Subscription getSettings(String token, ResponseSubscriber<AccountSettings> subscriber) {
        Observable<AccountSettings> observable = mServerApi.getSettings(token);
        return subscribe(observable, subscriber);
    }

    /**
     * Sends the body first and the token second, matching the API call; the same explicit-token
     * rule as getSettings applies.
     */
    public Subscription setSettings(AccountSettings accountSettings, String token, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.setSettings(accountSettings, token);
        return subscribe(observable, subscriber);
    }

    public Subscription getAccount(ResponseSubscriber<Account> subscriber) {
        Observable<Account> observable = mServerApi.getAccount();
        return subscribe(observable, subscriber);
    }

    /**
     * The subscriber receives the Account the server answers with, not the object passed in.
     */
    public Subscription saveAccount(Account account, ResponseSubscriber<Account> subscriber) {
        Observable<Account> observable = mServerApi.saveAccount(account);
        return subscribe(observable, subscriber);
    }

    /**
     * Puts the old and new passwords into one ChangePasswordRequest body, built by its factory
     * before the call is made.
     */
    public Subscription changePassword(String oldPassword, String newPassword, ResponseSubscriber<ResponseBody> subscriber) {
        ChangePasswordRequest request = ChangePasswordRequest.create(oldPassword, newPassword);
        Observable<ResponseBody> observable = mServerApi.changePassword(request);
        return subscribe(observable, subscriber);
    }

    /**
     * The filter text is forwarded unchanged; this method does no trimming or empty-text handling.
     */
    public Subscription searchUsers(String filter, ResponseSubscriber<List<User>> subscriber) {
        Observable<List<User>> observable = mServerApi.searchUsers(filter);
        return subscribe(observable, subscriber);
    }

    public Subscription changeContactInfo(ClientContactInfo contactInfo, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.changeContactInfo(contactInfo);
        return subscribe(observable, subscriber);
    }

    /**
     * page is a boxed Integer and is forwarded even when null, unlike getChatSearchResult, whose
     * page is a primitive int.
     */
    public Subscription requestFeedPaginationInfo(Integer page, ResponseSubscriber<PaginationResponse<FeedModel>> subscriber) {
        Observable<PaginationResponse<FeedModel>> observable = mServerApi.getFeedPaginationInfo(page);
        return subscribe(observable, subscriber);
    }

    /**
     * The subscriber gets the FeedModel the server returns for the new post, not the NewFeedModel
     * that was sent.
     */
    public Subscription postFeed(NewFeedModel newFeedModel, ResponseSubscriber<FeedModel> subscriber) {
        Observable<FeedModel> observable = mServerApi.postFeed(newFeedModel);
        return subscribe(observable, subscriber);
    }

    public Subscription editFeed(EditFeedModel editFeedModel, ResponseSubscriber<EditFeedModel> subscriber) {
        Observable<EditFeedModel> observable = mServerApi.editFeed(editFeedModel);
        return subscribe(observable, subscriber);
    }

    public Subscription deleteFeed(int id, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.deleteFeed(id);
        return subscribe(observable, subscriber);
    }

    /**
     * Always passes null as the middle argument of the API call, so only feedId and page vary. The
     * final modifier on subscriber has no effect here, since no inner class captures it.
     */
    public Subscription getFeedCommentsPaginated(int feedId, Integer page, final ResponseSubscriber<PaginationResponse<CommentModel>> subscriber) {
        Observable<PaginationResponse<CommentModel>> observable = mServerApi.getFeedCommentsPaginated(feedId, null, page);
        return subscribe(observable, subscriber);
    }

    /**
     * Feed comments use FeedNewCommentModel, while gallery comments go through postGalleryComment
     * with their own model; editComment and deleteComment likewise have gallery counterparts.
     */
    public Subscription postComment(FeedNewCommentModel newCommentModel, ResponseSubscriber<CommentModel> subscriber) {
        Observable<CommentModel> observable = mServerApi.postComment(newCommentModel);
        return subscribe(observable, subscriber);
    }

    public Subscription editComment(EditCommentModel editCommentModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.editComment(editCommentModel);
        return subscribe(observable, subscriber);
    }

    public Subscription deleteComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.deleteComment(commentId);
        return subscribe(observable, subscriber);
    }

    public Subscription getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> subscriber) {
        Observable<List<LikeModel>> observable = mServerApi.getFeedLikes(feedId);
        return subscribe(observable, subscriber);
    }

    /**
     * One request serves the toggle, and the reply comes back as an undecoded ResponseBody rather
     * than a parsed model.
     */
    public Subscription toggleFeedLike(ToggleFeedLikeModel toggleFeedLikeModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.toggleFeedLike(toggleFeedLikeModel);
        return subscribe(observable, subscriber);
    }

    public Subscription reportFeed(ReportModel reportModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.reportFeed(reportModel);
        return subscribe(observable, subscriber);
    }

    /**
     * visibility and page are boxed and forwarded as given, null included.
     */
    public Subscription getGalleryAlbums(Integer visibility, Integer page, ResponseSubscriber<PaginationResponse<Album>> subscriber) {
        Observable<PaginationResponse<Album>> observable = mServerApi.getGalleryAlbums(visibility, page);
        return subscribe(observable, subscriber);
    }

    /**
     * albumId, page and sort are all nullable boxes, passed in the API's order.
     */
    public Subscription getGalleryAlbumItems(Integer albumId, Integer page, Integer sort, ResponseSubscriber<PaginationResponse<AlbumFile>> subscriber) {
        Observable<PaginationResponse<AlbumFile>> observable = mServerApi.getGalleryAlbumItems(albumId, page, sort);
        return subscribe(observable, subscriber);
    }

    public Subscription getGalleryAlbumAllItems(Integer visibility, Integer page, ResponseSubscriber<PaginationResponse<AlbumFile>> subscriber) {
        Observable<PaginationResponse<AlbumFile>> observable = mServerApi.getGalleryAlbumAllItems(visibility, page);
        return subscribe(observable, subscriber);
    }

    public Subscription getGalleryAlbumFileCommentsPaginationInfo(int albumId, Integer page, Integer sort,
                                                                  ResponseSubscriber<PaginationResponse<CommentModel>> subscriber) {
        Observable<PaginationResponse<CommentModel>> observable = mServerApi.getGalleryAlbumFileCommentsPaginationInfo(albumId, page, sort);
        return subscribe(observable, subscriber);
    }

    public Subscription postGalleryComment(GalleryNewCommentModel newComment,
                                           ResponseSubscriber<CommentModel> subscriber) {
        Observable<CommentModel> observable = mServerApi.postGalleryComment(newComment);
        return subscribe(observable, subscriber);
    }

    /**
     * Edits reuse EditCommentModel, the same body type as feed comment edits, but go to the
     * gallery endpoint.
     */
    public Subscription editGalleryComment(EditCommentModel editComment,
                                           ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.editGalleryComment(editComment);
        return subscribe(observable, subscriber);
    }

    public Subscription deleteGalleryComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.deleteGalleryComment(commentId);
        return subscribe(observable, subscriber);
    }

    public Subscription toggleAlbumItemLike(ToggleAlbumItemLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.toggleAlbumItemLike(model);
        return subscribe(observable, subscriber);
    }

    /**
     * Takes only the id and returns a raw body; no updated count is parsed here.
     */
    public Subscription incrementAmountOfShares(int albumId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.incrementAmountOfShares(albumId);
        return subscribe(observable, subscriber);
    }

    public Subscription getBookingCategories(ResponseSubscriber<List<BookingCategory>> subscriber) {
        Observable<List<BookingCategory>> observable = mServerApi.getBookingCategories();
        return subscribe(observable, subscriber);
    }

    /**
     * categoryId is a primitive, so a category id must always be given; there is no null form.
     */
    public Subscription getBookingServices(int categoryId, ResponseSubscriber<List<BookingService>> subscriber) {
        Observable<List<BookingService>> observable = mServerApi.getBookingServices(categoryId);
        return subscribe(observable, subscriber);
    }

    public Observable<Appointment> getAppointment(int appointmentId) {
        return mServerApi.getAppointment(appointmentId);
    }

    public Observable<List<RecommendedDate>> getRecommendedDates(int serviceId, SuggestedDatesRequestModel requestModel) {
        return mServerApi.getRecommendedDates(serviceId, requestModel);
    }

    /**
     * getCalendar and getSuggestedCalendar take the same CalendarRequestModel but return different
     * calendar types, DefaultCalendar and SuggestedCalendar.
     */
    public Observable<DefaultCalendar> getCalendar(int serviceId, CalendarRequestModel requestModel) {
        return mServerApi.getCalendar(serviceId, requestModel);
    }

    public Observable<SuggestedCalendar> getSuggestedCalendar(int serviceId, CalendarRequestModel requestModel) {
        return mServerApi.getSuggestedCalendar(serviceId, requestModel);
    }

    /**
     * Confirming a booking returns the same PurchaseResponse type as makePurchase.
     */
    public Subscription confirmBooking(BookingConfirmRequestModel requestModel, ResponseSubscriber<PurchaseResponse> subscriber) {
        Observable<PurchaseResponse> observable = mServerApi.confirmBooking(requestModel);
        return subscribe(observable, subscriber);
    }

    /**
     * Booking coupons are checked with service ids, and shop coupons in getCouponDiscount with
     * product ids; both return a CouponModel.
     */
    public Subscription applyBookingCoupon(String code, List<Integer> servicesIds, ResponseSubscriber<CouponModel> subscriber) {
        Observable<CouponModel> observable = mServerApi.applyBookingCoupon(code, servicesIds);
        return subscribe(observable, subscriber);
    }

    /**
     * Turns the nullable parent id into a string for the API call: null becomes an empty string,
     * and 12 becomes "12".
     */
    public Subscription getShopCategories(Integer parentCategoryId, ResponseSubscriber<List<ShopCategoryModel>> subscriber) {
        String parentId = "";
        // The null check has to stay, because String.valueOf on a null Integer gives "null", not
        // an empty string.
        if (parentCategoryId != null) {
            parentId = String.valueOf(parentCategoryId);
        }
        Observable<List<ShopCategoryModel>> observable = mServerApi.getShopCategories(parentId);
        return subscribe(observable, subscriber);
    }

    /**
     * categoryId is required; page may be null.
     */
    public Subscription getShopCategoryProducts(int categoryId, Integer page, ResponseSubscriber<PaginationResponse<ProductModel>> subscriber) {
        Observable<PaginationResponse<ProductModel>> observable = mServerApi.getShopCategoryProducts(categoryId, page);
        return subscribe(observable, subscriber);
    }

    public Subscription getProductInfo(int productId, ResponseSubscriber<ProductModel> subscriber) {
        Observable<ProductModel> observable = mServerApi.getProductInfo(productId);
        return subscribe(observable, subscriber);
    }

    public Subscription getCouponDiscount(String code, List<Integer> productIds, ResponseSubscriber<CouponModel> subscriber) {
        Observable<CouponModel> observable = mServerApi.getCouponDiscount(code, productIds);
        return subscribe(observable, subscriber);
    }

    /**
     * The whole purchase goes in one PurchaseRequestModel, and the subscriber gets a
     * PurchaseResponse.
     */
    public Subscription makePurchase(PurchaseRequestModel requestModel, ResponseSubscriber<PurchaseResponse> subscriber) {
        Observable<PurchaseResponse> observable = mServerApi.makePurchase(requestModel);
        return subscribe(observable, subscriber);
    }

    /**
     * timestamp is a nullable Long forwarded as it is, unlike getEventByDate and
     * getEventsCalendar, which need a primitive long.
     */
    public Subscription getEvents(Long timestamp, ResponseSubscriber<EventsResponseModel> subscriber) {
        Observable<EventsResponseModel> observable = mServerApi.getEvents(timestamp);
        return subscribe(observable, subscriber);
    }

    /**
     * subscribeEvent and unSubscribeEvent are separate API calls on the same long id, unrelated to
     * the Rx Subscription each returns; neither reply is parsed.
     */
    public Subscription subscribeEvent(long eventId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.subscribeEvent(eventId);
        return subscribe(observable, subscriber);
    }

    public Subscription unSubscribeEvent(long eventId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.unSubscribeEvent(eventId);
        return subscribe(observable, subscriber);
    }

    public Subscription getEventDetails(long eventId, ResponseSubscriber<Event> subscriber) {
        Observable<Event> observable = mServerApi.getEventDetails(eventId);
        return subscribe(observable, subscriber);
    }

    /**
     * Delegates to the API's getEventsByDate and returns its bare Observable for the given
     * timestamp.
     */
    public Observable<List<Event>> getEventByDate(long timestamp) {
        return mServerApi.getEventsByDate(timestamp);
    }

    public Observable<List<EventCalendarItem>> getEventsCalendar(long timestamp) {
        return mServerApi.getEventsCalendar(timestamp);
    }

    public Subscription getWishProducts(ResponseSubscriber<List<ProductModel>> subscriber) {
        Observable<List<ProductModel>> observable = mServerApi.getWishProducts();
        return subscribe(observable, subscriber);
    }

    /**
     * Adding sends the id wrapped in a ProductIdModel body, while deleteProductFromWishlist passes
     * a bare int.
     */
    public Subscription addProductToWishlist(ProductIdModel productId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.addProductToWishlist(productId);
        return subscribe(observable, subscriber);
    }

    public Subscription deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.deleteProductFromWishlist(productId);
        return subscribe(observable, subscriber);
    }

    /**
     * Questions are fetched per formId; sendAnswers sends an AnswerModel through the API's
     * sendAnswer.
     */
    public Subscription getQuestions(int formId, ResponseSubscriber<List<FeedbackModel>> subscriber) {
        Observable<List<FeedbackModel>> observable = mServerApi.getQuestions(formId);
        return subscribe(observable, subscriber);
    }

    public Subscription sendAnswers(AnswerModel answer, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.sendAnswer(answer);
        return subscribe(observable, subscriber);
    }

    public Subscription getAppProfile(ResponseSubscriber<AppProfile> subscriber) {
        Observable<AppProfile> observable = mServerApi.getAppProfile();
        return subscribe(observable, subscriber);
    }

    public Subscription getUserProfile(int userProfileId, ResponseSubscriber<UserProfile> subscriber) {
        Observable<UserProfile> observable = mServerApi.getUserProfile(userProfileId);
        return subscribe(observable, subscriber);
    }

    /**
     * As in the gallery lists, visibility and page are nullable boxes.
     */
    public Subscription getMyFeedPaginationInfo(Integer visibility, Integer page, ResponseSubscriber<PaginationResponse<FeedModel>> subscriber) {
        Observable<PaginationResponse<FeedModel>> observable = mServerApi.getMyFeedPaginationInfo(visibility, page);
        return subscribe(observable, subscriber);
    }

    public Subscription getMyPurchaseProductsPaginationInfo(Integer page, ResponseSubscriber<PaginationResponse<PurchaseModel>> subscriber) {
        Observable<PaginationResponse<PurchaseModel>> observable = mServerApi.getMyPurchaseProductsPaginationInfo(page);
        return subscribe(observable, subscriber);
    }

    public Subscription getMyPurchaseProduct(int productId, ResponseSubscriber<PurchaseModel> subscriber) {
        Observable<PurchaseModel> observable = mServerApi.getMyPurchaseProduct(productId);
        return subscribe(observable, subscriber);
    }

    public Subscription getMyAppointmentPaginationInfo(Integer page, ResponseSubscriber<PaginationResponse<AppointmentModel>> subscriber) {
        Observable<PaginationResponse<AppointmentModel>> observable = mServerApi.getMyAppointmentPaginationInfo(page);
        return subscribe(observable, subscriber);
    }

    public Subscription getMyAppointmentInfo(int appointmentId, ResponseSubscriber<AppointmentModel> subscriber) {
        Observable<AppointmentModel> observable = mServerApi.getMyAppointmentInfo(appointmentId);
        return subscribe(observable, subscriber);
    }

    public Subscription getMyWishListPaginationInfo(Integer page, ResponseSubscriber<PaginationResponse<WishModel>> subscriber) {
        Observable<PaginationResponse<WishModel>> observable = mServerApi.getMyWishListPaginationInfo(page);
        return subscribe(observable, subscriber);
    }

    public Subscription deletePurchase(int productId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.deletePurchase(productId);
        return subscribe(observable, subscriber);
    }

    /**
     * The booking id is a String here, while appointment lookups take an int.
     */
    public Subscription declineBooking(String bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.declineBooking(bookingId);
        return subscribe(observable, subscriber);
    }

    /**
     * The subscriber receives a ChatMessage from the server, a different type from the
     * ChatCreateMessage that was sent.
     */
    public Subscription sendMessage(ChatCreateMessage chatCreateMessage, ResponseSubscriber<ChatMessage> subscriber) {
        Observable<ChatMessage> observable = mServerApi.sendMessage(chatCreateMessage);
        return subscribe(observable, subscriber);
    }

    /**
     * Edits send a whole ChatMessage and get one back.
     */
    public Subscription editMessage(ChatMessage chatEditMessage, ResponseSubscriber<ChatMessage> subscriber) {
        Observable<ChatMessage> observable = mServerApi.editMessage(chatEditMessage);
        return subscribe(observable, subscriber);
    }

    public Subscription getConversationWithAdmin(ResponseSubscriber<ChatConversationModel> subscriber) {
        Observable<ChatConversationModel> observable = mServerApi.getConversationWithAdmin();
        return subscribe(observable, subscriber);
    }

    public Subscription getConversations(ResponseSubscriber<List<ChatConversationModel>> subscriber) {
        Observable<List<ChatConversationModel>> observable = mServerApi.getConversations();
        return subscribe(observable, subscriber);
    }

    /**
     * Conversation ids are Strings here, while deleteMessage takes an int.
     */
    public Subscription getConversationMessages(String conversationId, Integer page, ResponseSubscriber<PaginationResponse<ChatMessage>> subscriber) {
        Observable<PaginationResponse<ChatMessage>> observable = mServerApi.getConversationMessages(conversationId, page);
        return subscribe(observable, subscriber);
    }

    /**
     * The caller supplies the ConversationId body directly; nothing is wrapped here.
     */
    public Subscription sendIsTyping(ConversationId conversationId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.sendIsTyping(conversationId);
        return subscribe(observable, subscriber);
    }

    public Subscription sendSeen(ChatSeenModel chatSeenModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.sendSeen(chatSeenModel);
        return subscribe(observable, subscriber);
    }

    /**
     * status is a String here but an Integer in getChatSearchNewUser. page is a primitive in both,
     * so a page number is always sent.
     */
    public Subscription getChatSearchResult(String query, String status, int page,
                                            ResponseSubscriber<PaginationResponse<ChatConversationModel>> subscriber) {
        Observable<PaginationResponse<ChatConversationModel>> observable = mServerApi.getSearchedModels(query, status, page);
        return subscribe(observable, subscriber);
    }

    public Subscription getChatSearchNewUser(String query, Integer status, int page,
                                             ResponseSubscriber<PaginationResponse<NewUserConversationModel>> subscriber) {
        Observable<PaginationResponse<NewUserConversationModel>> observable = mServerApi.getSearchedNewUser(query, status, page);
        return subscribe(observable, subscriber);
    }

    /**
     * The int argument is forwarded to the API's deleteMessage, and the reply is parsed as a
     * ChatMessage.
     */
    public Subscription deleteMessage(int conversationId, ResponseSubscriber<ChatMessage> subscriber) {
        Observable<ChatMessage> observable = mServerApi.deleteMessage(conversationId);
        return subscribe(observable, subscriber);
    }

    /**
     * appId is an explicit argument here, not taken from any stored account.
     */
    public Subscription getAppDetails(int appId, ResponseSubscriber<AppDetailsModel> subscriber) {
        Observable<AppDetailsModel> observable = mServerApi.getAppDetails(appId);
        return subscribe(observable, subscriber);
    }

    public Subscription getAllBusinessesLocation(ResponseSubscriber<List<AppDetailsOnMapModel>> subscriber) {
        Observable<List<AppDetailsOnMapModel>> observable = mServerApi.getAllBusinessesLocation();
        return subscribe(observable, subscriber);
    }

    public Subscription getAppPages(int appId, ResponseSubscriber<AppPageModel> subscriber) {
        Observable<AppPageModel> observable = mServerApi.getAppPages(appId);
        return subscribe(observable, subscriber);
    }

    /**
     * tabId is required, and page may be null.
     */
    public Subscription getTabSections(int tabId, Integer page, ResponseSubscriber<PaginationResponse<TabSectionsItem>> subscriber) {
        Observable<PaginationResponse<TabSectionsItem>> observable = mServerApi.getTabSections(tabId, page);
        return subscribe(observable, subscriber);
    }

    public Subscription sendSharePage(PageEmailModel pageEmailModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.sendSharePage(pageEmailModel);
        return subscribe(observable, subscriber);
    }

    /**
     * Builds the multipart part used by all four upload methods. The Uri must carry a local
     * filesystem path, since only uri.getPath() is read and used to open a File. The
     * progressSubscriber given to ProgressRequestBody is the same object later passed to
     * subscribe, so one subscriber is wired to both the request body and the response.
     */
    private MultipartBody.Part createMultipartBody(Uri uri, String partName, ProgressResponseSubscriber progressSubscriber) {
        File file = new File(uri.getPath());
        ProgressRequestBody fileRequestBody = new ProgressRequestBody(file, progressSubscriber);
        // The part's file name is the last path segment, so the path /data/x/a.jpg gives a.jpg,
        // sent under the form field partName.
        MultipartBody.Part multipartPart = MultipartBody.Part.createFormData(partName, file.getName(), fileRequestBody);
        return multipartPart;
    }

    /**
     * Sends the file under the form field "picture"; the other upload methods differ only in the
     * field name and the API call.
     */
    public Subscription uploadImage(Uri uri, ProgressResponseSubscriber<List<UploadedFileModel>> progressSubscriber) {
        MultipartBody.Part multipartPart = createMultipartBody(uri, "picture", progressSubscriber);
        Observable<List<UploadedFileModel>> observable = mServerApi.uploadImage(multipartPart);
        return subscribe(observable, progressSubscriber);
    }

    public Subscription uploadVideo(Uri uri, ProgressResponseSubscriber<List<UploadedFileModel>> progressSubscriber) {
        MultipartBody.Part multipartPart = createMultipartBody(uri, "video", progressSubscriber);
        Observable<List<UploadedFileModel>> observable = mServerApi.uploadVideo(multipartPart);
        return subscribe(observable, progressSubscriber);
    }

    public Subscription uploadAudio(Uri uri, ProgressResponseSubscriber<List<UploadedFileModel>> progressSubscriber) {
        MultipartBody.Part multipartPart = createMultipartBody(uri, "audio", progressSubscriber);
        Observable<List<UploadedFileModel>> observable = mServerApi.uploadAudio(multipartPart);
        return subscribe(observable, progressSubscriber);
    }

    /**
     * Uses the generic form field "file" and the uploadFile endpoint; like the other uploads, the
     * reply is a list of UploadedFileModel.
     */
    public Subscription uploadFile(Uri uri, ProgressResponseSubscriber<List<UploadedFileModel>> progressSubscriber) {
        MultipartBody.Part multipartPart = createMultipartBody(uri, "file", progressSubscriber);
        Observable<List<UploadedFileModel>> observable = mServerApi.uploadFile(multipartPart);
        return subscribe(observable, progressSubscriber);
    }

    /**
     * The three download methods share the API's downloadFile call. They differ only in which
     * ServerUrlBuilder helper turns the stored path into a full URL.
     */
    public Subscription downloadImage(String imagePath, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.downloadFile(ServerUrlBuilder.imageUrl(imagePath));
        return subscribe(observable, subscriber);
    }

    public Subscription downloadVideo(String videoPath, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.downloadFile(ServerUrlBuilder.videoUrl(videoPath));
        return subscribe(observable, subscriber);
    }

    public Subscription downloadFile(String filePath, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.downloadFile(ServerUrlBuilder.fileUrl(filePath));
        return subscribe(observable, subscriber);
    }

    /**
     * The API call takes longitude before latitude, so the two coordinates go in the reverse of
     * this method's parameter order.
     */
    public Subscription getNearbyApps(String appType, double latitude, double longitude, int page, ResponseSubscriber<List<App>> subscriber) {
        Observable<List<App>> observable = mServerApi.getNearbyApps(appType, longitude, latitude);
        return subscribe(observable, subscriber);
    }

    /**
     * nearby is forwarded as a plain boolean, next to the app name and id.
     */
    public Subscription installApp(String appName, int appId, boolean nearby, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.installApp(appName, appId, nearby);
        return subscribe(observable, subscriber);
    }

    /**
     * unInstallApp and removeApp take the same arguments but reach separate API calls.
     */
    public Subscription unInstallApp(String appName, int appId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.unInstallApp(appName, appId);
        return subscribe(observable, subscriber);
    }

    public Subscription removeApp(String appName, int appId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.removeApp(appName, appId);
        return subscribe(observable, subscriber);
    }

    /**
     * getSearchesResult takes the same category plus a query string; both answer with a list of
     * App.
     */
    public Subscription getPopularSearches(String category, ResponseSubscriber<List<App>> subscriber) {
        Observable<List<App>> observable = mServerApi.getPopularSearches(category);
        return subscribe(observable, subscriber);
    }

    public Subscription getSearchesResult(String query, String category, ResponseSubscriber<List<App>> subscriber) {
        Observable<List<App>> observable = mServerApi.getSearchesResult(query, category);
        return subscribe(observable, subscriber);
    }

    /**
     * The url is handed to the API unchanged, unlike the download methods, which build theirs with
     * ServerUrlBuilder.
     */
    public Subscription getWebPage(String url, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> observable = mServerApi.getWebPage(url);
        return subscribe(observable, subscriber);
    }

    /**
     * Shared wiring for every method that takes a ResponseSubscriber. The inner Subscriber passes
     * onNext and onCompleted straight through but sends errors to handleError together with the
     * original Observable, which is what lets a 401 be retried by subscribing to it again.
     */
    private <T> Subscription subscribe(final Observable<T> observable, final ResponseSubscriber<T> subscriber) {
        // subscribeOn moves the network call onto the io pool, and observeOn delivers every
        // callback, errors included, on the main thread, so handleError and the caller's
        // subscriber both run there. unsafeSubscribe attaches without RxJava's SafeSubscriber
        // wrapper.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsafeSubscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The caller's onError is not called here; handleError decides whether the
                        // error is delivered at once or a refresh and retry happen first.
                        handleError(observable, subscriber, throwable);
                    }

                    @Override
                    public void onNext(T responseData) {
                        subscriber.onNext(responseData);
                    }
                });
        return subscription;
    }

    /**
     * Chooses between a token refresh and plain delivery. A 401 while an account is stored starts
     * refreshToken. A 403, a failure with no HTTP response, or a 401 with no account stored goes
     * straight to subscriber.onError with the original throwable.
     */
    private <T> void handleError(final Observable<T> observable, final ResponseSubscriber<T> subscriber, Throwable throwable) {
        // The cast requires that every error reaching here is a RetrofitException.
        RetrofitException retrofitException = (RetrofitException) throwable;
        Response response = retrofitException.getResponse();
        // response is null when the failure produced no HTTP reply, so it is checked before its
        // code is read.
        if (response != null && response.code() == 401 && mAccountManager.isAccountExist()) {
            // The refresh request carries the refresh token restored from mAccountManager.
            RefreshTokenBody refreshTokenBody = new RefreshTokenBody();
            refreshTokenBody.setToken(mAccountManager.restoreRefreshToken());

            refreshToken(refreshTokenBody, new ResponseSubscriber<AccessTokenResponseModel>() {
                @Override
                public void onSuccess(AccessTokenResponseModel token) {
                    // The new pair is stored before the retry is subscribed, so anything that
                    // reads tokens from mAccountManager during the retry sees the refreshed access
                    // token.
                    mAccountManager.storeToken(token.accessToken(), token.refreshToken());
                    // The retry re-subscribes the original observable, which with Retrofit
                    // observables sends the request again. The Subscription created here is not
                    // returned to the first caller, so unsubscribing the one they hold does not
                    // stop the retry.
                    // A failure of the retry goes straight to the caller, without another refresh.
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsafeSubscribe(subscriber);
                }

                @Override
                public void onError(RetrofitException networkError, @StringRes Integer errorMessageResId, String message) {
                    // If the refresh fails, the caller gets the original 401 throwable rather than
                    // the refresh failure.
                    subscriber.onError(throwable);
                }
            });
        } else {
            // Every other error reaches the caller once, unchanged.
            subscriber.onError(throwable);
        }
    }

}
