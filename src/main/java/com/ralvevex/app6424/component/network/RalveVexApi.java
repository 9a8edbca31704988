/*
 * Declares the app's REST endpoints as a Retrofit service, grouped by feature: purchases, account,
 * history, comments, gallery, app details, chat, shop, settings, feed, booking, events, store,
 * login, files and common config. Each method returns an RxJava Observable whose request is built
 * from its annotations, and nothing is sent until that Observable is subscribed. Relative paths
 * resolve against the Retrofit base URL, while the @Url methods take their address at call time.
 * Paged lists share one pattern: a nullable Integer or Long query that Retrofit leaves out of the
 * URL when it is null. Results can be consumed through ResponseSubscriber, which turns failures
 * into message resources.
 */
package com.ralvevex.app6424.component.network;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

    /**
     * Purchase
     */
    @GET("Purchase/{purchaseId}")
    Observable<PurchaseModel> getMyPurchaseProduct(@Path("purchaseId") int purchaseId);

    /**
     * The id travels as a query string with no request body, so purchaseId 42 becomes
     * Purchase?purchaseId=42.
     */
    @DELETE("Purchase")
    Observable<ResponseBody> deletePurchase(@Query("purchaseId") int purchaseId);

    /**
     * A null firstId drops the purchaseId parameter entirely; any other value is sent under that
     * wire name, not under the Java name.
     */
    @GET("Purchase/MyPurchases")
    Observable<PaginationResponse<PurchaseModel>> getMyPurchaseProductsPaginationInfo(
            @Query("purchaseId") Integer firstId);
    // end purchase

    /**
     * Account
     */
    @GET("Client/AppProfile")
    Observable<Account> getAccount();

    /**
     * Uses the same path as getAccount and getAppProfile: the edited Account is the body, and the
     * Account in the response is emitted.
     */
    @PUT("Client/AppProfile")
    Observable<Account> saveAccount(@Body Account account);

    /**
     * The Baidu and GCM registrations both PUT a model body and differ only in path and model
     * type.
     */
    @PUT("Client/BaiduDevice")
    Observable<ResponseBody> registerBaiduDevice(@Body RegisterBaiduDeviceModel deviceModel);

    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerGcmDevice(@Body RegisterGcmDeviceModel deviceModel);

    /**
     * The request goes to Client/Logout with the device model as its body, and only the raw
     * ResponseBody comes back.
     */
    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body UnregisterDeviceModel deviceModel);

    @POST("AppPage/Email")
    Observable<ResponseBody> sendSharePage(@Body PageEmailModel emailModel);

    /**
     * type is substituted into the path, so 3 gives Feedback/App/3.
     */
    @GET("Feedback/App/{type}")
    Observable<List<FeedbackModel>> getQuestions(@Path("type") int type);

    /**
     * Issues the same GET as getAccount, but the response is decoded into AppProfile instead of
     * Account.
     */
    @GET("Client/AppProfile")
    Observable<AppProfile> getAppProfile();

    /**
     * id is a primitive, so a value is always placed in the path.
     */
    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int id);

    @PUT("Client/ContactInfo")
    Observable<ResponseBody> changeContactInfo(@Body ClientContactInfo clientContactInfo);

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest request);
    // end account

    /**
     * History wish
     */
    @GET("Wish/Paginated")
    Observable<PaginationResponse<WishModel>> getMyWishListPaginationInfo(@Query("wishId") Integer firstId);
    // end history wish

    /**
     * History my appointment
     */
    @GET("v2/bookings/Profile")
    Observable<PaginationResponse<AppointmentModel>> getMyAppointmentPaginationInfo(
            @Query("bookingInfoId") Integer firstId);

    /**
     * Shares the v2/bookings prefix with the profile listing above: id 7 yields v2/bookings/7,
     * while the listing uses the literal segment Profile.
     */
    @GET("v2/bookings/{bookingInfoId}")
    Observable<AppointmentModel> getMyAppointmentInfo(@Path("bookingInfoId") int bookingInfoId);

    // end history my appointment

    /**
     * Comment
     */
    @POST("Feed/App/AddComment")
    Observable<CommentModel> postComment(@Body FeedNewCommentModel feedNewCommentModel);

    /**
     * The path id is required, while both queries are dropped when null; for example, (5, null,
     * 20) gives AlbumFile/Comments/5?count=20.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    Observable<PaginationResponse<CommentModel>> getGalleryAlbumFileCommentsPaginationInfo(
            @Path("albumFileId") int albumFileId,
            @Query("id") Integer firstCommentId,
            @Query("count") Integer count);

    /**
     * Feed comments and gallery comments are edited through separate endpoints with the same
     * EditCommentModel body, so pick the one that matches where the comment lives.
     */
    @PUT("Comment")
    Observable<ResponseBody> editComment(@Body EditCommentModel editCommentModel);

    @PUT("AlbumFileComment")
    Observable<ResponseBody> editGalleryComment(@Body EditCommentModel editCommentModel);

    /**
     * Deletion also splits by origin: feed comments use Feed/App/DeleteComment/{id}, and gallery
     * comments use AlbumFileComment/{id}.
     */
    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int commentId);

    @DELETE("AlbumFileComment/{id}")
    Observable<ResponseBody> deleteGalleryComment(@Path("id") int commentId);

    /**
     * Gallery comments are created at AlbumFileComment, while feed comments use
     * Feed/App/AddComment; each returns the created CommentModel.
     */
    @POST("AlbumFileComment")
    Observable<CommentModel> postGalleryComment(
            @Body GalleryNewCommentModel galleryNewCommentModel);
    // end comment

    /**
     * QnA
     */
    @POST("Answer/Create")
    Observable<ResponseBody> sendAnswer(@Body AnswerModel feedbackModel);
    // end QnA

    /**
     * Gallery
     */
    @GET("v2/Album")
    Observable<PaginationResponse<Album>> getGalleryAlbums(@Query("id") Integer firstId, @Query("count") Integer count);

    /**
     * All three queries are nullable and each is omitted when null; albumId 4 with the rest null
     * gives v2/AlbumFiles?albumId=4.
     */
    @GET("v2/AlbumFiles")
    Observable<PaginationResponse<AlbumFile>> getGalleryAlbumItems(@Query("albumId") Integer albumId,
                                                                   @Query("id") Integer firstId,
                                                                   @Query("count") Integer count);

    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel toggleLikeModel);

    /**
     * Unlike getGalleryAlbumItems, this call has no album filter, only the id and count queries.
     */
    @GET("AlbumFiles/All")
    Observable<PaginationResponse<AlbumFile>> getGalleryAlbumAllItems(@Query("id") Integer firstId, @Query("count") Integer count);
    // end gallery

    /**
     * App details
     */
    @GET("AppDetails/AppAllOnMap")
    Observable<List<AppDetailsOnMapModel>> getAllBusinessesLocation();

    /**
     * appId is placed in the AppDetails/AppV2 path.
     */
    @GET("AppDetails/AppV2/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);
    // end app details

    /**
     * Chat
     */
    @GET("v2/Chat/App/{conversationId}")
    Observable<PaginationResponse<ChatMessage>> getConversationMessages(@Path("conversationId") String conversationId,
                                                                        @Query("messageId") Integer messageId);

    /**
     * search and chatId are omitted when null, but pageSize is a primitive and is always sent as
     * count.
     */
    @GET("v2/Chat/App")
    Observable<PaginationResponse<ChatConversationModel>> getSearchedModels(@Query("search") String search,
                                                                          @Query("conversationId") String chatId,
                                                                          @Query("count") int pageSize);

    /**
     * Uses the same paging shape as the conversation search, with a nullable Integer clientId in
     * place of the String conversationId.
     */
    @GET("v2/Chat/App/Search")
    Observable<PaginationResponse<NewUserConversationModel>> getSearchedNewUser(@Query("search") String search,
                                                                           @Query("clientId") Integer clientId,
                                                                           @Query("count") int pageSize);

    /**
     * Send, delete and edit all use the Chat/App path and differ only by HTTP method; delete
     * passes its id as the messageId query.
     */
    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage message);

    @DELETE("Chat/App")
    Observable<ChatMessage> deleteMessage(@Query("messageId") int id);

    @PUT("Chat/App")
    Observable<ChatMessage> editMessage(@Body ChatMessage message);

    /**
     * Also Chat/App, but as a GET with no parameters; it returns the whole conversation list,
     * unlike the paged v2 search.
     */
    @GET("Chat/App")
    Observable<List<ChatConversationModel>> getConversations();

    @GET("Chat/App/Support")
    Observable<ChatConversationModel> getConversationWithAdmin();

    /**
     * The typing and seen notices are PUTs whose results are only the raw ResponseBody.
     */
    @PUT("Chat/IsTyping")
    Observable<ResponseBody> sendIsTyping(@Body ConversationId conversationId);

    @PUT("Chat/Seen")
    Observable<ResponseBody> sendSeen(@Body ChatSeenModel seenModel);

    /**
     * The keyword goes out as the keywords query and is dropped when null.
     */
    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String keyword);
    // end chat

    /**
     * Shop
     */
    @POST("Coupon/shop")
    Observable<CouponModel> getCouponDiscount(@Query("couponCode") String couponCode,
                                              @Body List<Integer> productIds);

    /**
     * parentId is a String path segment: Retrofit URL-encodes it and throws an
     * IllegalArgumentException if it is null.
     */
    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);


    /**
     * Adding to the wishlist sends a ProductIdModel body, while deleteProductFromWishlist puts the
     * id in the path. getWishProducts returns the whole list, unlike the paged Wish/Paginated.
     */
    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel productId);

    @GET("Wish")
    Observable<List<ProductModel>> getWishProducts();

    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int productId);

    /**
     * Both queries are nullable; a null categoryId leaves that parameter out of the URL.
     */
    @GET("v2/Product/App/ByCategory")
    Observable<PaginationResponse<ProductModel>> getShopCategoryProducts(@Query("categoryId") Integer categoryId,
                                                                       @Query("id") Integer firstId);

    @GET("v2/Product/App/{id}")
    Observable<ProductModel> getProductInfo(@Path("id") int productId);

    /**
     * Emits PurchaseResponse, the same type that confirmBooking returns.
     */
    @POST("v2/Purchase/Create")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseRequestModel);
    // end shop

    /**
     * Settings
     */
    @GET("Config/Menu")
    Observable<MenuConfig> getMenuConfig();

    /**
     * pageId is a primitive, so it is always sent.
     */
    @GET("AppPage/Config")
    Observable<AppPageModel> getAppPages(@Query("pageId") int pageId);

    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<AccountSettings> getSettings(@Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    /**
     * Settings are read and written per device: the identifier is a path segment, and this call
     * sends the whole AccountSettings as the body.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<ResponseBody> setSettings(@Body AccountSettings accountSettings,
                                         @Path("uniqueDeviceIdentifier")
                                         String uniqueDeviceIdentifier);

    @GET("Config/Login")
    Observable<List<LoginTypeModel>> getLoginTypes();

    /**
     * Mirrors the shop coupon call: the code goes in the query and a list of ids in the body, here
     * category ids rather than product ids.
     */
    @POST("Coupon/booking")
    Observable<CouponModel> applyBookingCoupon(@Query("couponCode") String couponCode, @Body List<Integer> categoryIds);

    /**
     * Retrofit sends the path exactly as written, including the lowercase account segment.
     */
    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest request);

    /**
     * tabId is always sent, and lastSectionId is dropped when null, so (2, null) gives
     * AppPage/Sections?tabId=2.
     */
    @GET("AppPage/Sections")
    Observable<PaginationResponse<TabSectionsItem>> getTabSections(@Query("tabId") int tabId,
                                                                   @Query("lastSectionId") Integer lastSectionId);
    // end settings

    /**
     * Feed
     */
    @GET("v2/Feed/App/Pagination")
    Observable<PaginationResponse<FeedModel>> getFeedPaginationInfo(@Query("feedId") Integer firstId);

    /**
     * Both queries are nullable; with anotherProfileClientId null, only feedId is sent, and only
     * if it is non-null.
     */
    @GET("v2/Feed/Profile")
    Observable<PaginationResponse<FeedModel>> getMyFeedPaginationInfo(@Query("feedId") Integer firstId,
                                                                    @Query("anotherProfileClientId") Integer anotherProfileClientId);

    /**
     * The edited model is both the request body and the emitted result type.
     */
    @PUT("v2/Feed/Client")
    Observable<EditFeedModel> editFeed(@Body EditFeedModel model);

    @DELETE("v2/Feed/Client/{id}")
    Observable<ResponseBody> deleteFeed(@Path("id") int id);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel model);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel model);

    /**
     * Creation uses the v2 path, while like, report and comment calls still go under Feed/App.
     */
    @POST("v2/Feed/App")
    Observable<FeedModel> postFeed(@Body NewFeedModel feedNewModel);

    /**
     * The argument order is count, then commentId, the reverse of the gallery comment call; (9,
     * 10, null) gives Feed/9/CommentsPaginated?count=10.
     */
    @GET("Feed/{id}/CommentsPaginated")
    Observable<PaginationResponse<CommentModel>> getFeedCommentsPaginated(@Path("id") int id,
                                                                           @Query("count") Integer countTake,
                                                                           @Query("commentId") Integer firstCommentId);

    /**
     * Likes come back as a full list with no paging parameters.
     */
    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int id);
    // end feed

    /**
     * Booking
     */
    @GET("v2/categories")
    Observable<List<BookingCategory>> getBookingCategories();

    /**
     * The id is sent as the categoryId query and is always present.
     */
    @GET("v2/appointments")
    Observable<List<BookingService>> getBookingServices(@Query("categoryId") int id);

    /**
     * Retrofit binds by annotation, so serviceId fills {appointmentId}; the call is a POST because
     * CalendarRequestModel travels in the body.
     */
    @POST("v2/calendar/{appointmentId}")
    Observable<DefaultCalendar> getCalendar(@Path("appointmentId") int serviceId,
                                            @Body CalendarRequestModel requestModel);

    /**
     * The same binding holds here: serviceId 12 gives v2/calendar/12/suggested, with the same
     * request model as getCalendar.
     */
    @POST("v2/calendar/{appointmentId}/suggested")
    Observable<SuggestedCalendar> getSuggestedCalendar(@Path("appointmentId") int serviceId,
                                            @Body CalendarRequestModel requestModel);

    /**
     * The dates variant takes a SuggestedDatesRequestModel body instead and returns a plain list.
     */
    @POST("v2/calendar/{appointmentId}/dates")
    Observable<List<RecommendedDate>> getRecommendedDates(@Path("appointmentId") int serviceId,
                                                          @Body SuggestedDatesRequestModel requestModel);

    /**
     * A confirmed booking is POSTed to v2/bookings and yields a PurchaseResponse. declineBooking
     * deletes by a String reference number, not a numeric id.
     */
    @POST("v2/bookings")
    Observable<PurchaseResponse> confirmBooking(@Body BookingConfirmRequestModel bookingConfirmRequestModel);

    /**
     * Uses the same path variable name as the calendar calls, again filled from serviceId.
     */
    @GET("v2/appointments/{appointmentId}")
    Observable<Appointment> getAppointment(@Path("appointmentId") int serviceId);

    @DELETE("v2/bookings/{referenceNumber}")
    Observable<ResponseBody> declineBooking(@Path("referenceNumber") String referenceNumber);
    // end booking

    /**
     * Events
     */
    @GET("AppEvent/ByMonthDay")
    Observable<List<EventCalendarItem>> getEventsCalendar(@Query("dateStamp") long dateStamp);

    /**
     * dateStamp is a primitive long sent as decimal text; getEventsCalendar sends it the same way
     * to AppEvent/ByMonthDay.
     */
    @GET("AppEvent/ByDate")
    Observable<List<Event>> getEventsByDate(@Query("dateStamp") long dateStamp);

    /**
     * The Long firstEvent is dropped from the URL when null.
     */
    @GET("AppEvent")
    Observable<EventsResponseModel> getEvents(@Query("appEventId") Long firstEvent);

    /**
     * Subscribe and unsubscribe are both GETs and differ only in the last path segment.
     */
    @GET("AppEvent/{eventId}/Subscribe")
    Observable<ResponseBody> subscribeEvent(@Path("eventId") long eventId);

    @GET("AppEvent/{eventId}/Unsubscribe")
    Observable<ResponseBody> unSubscribeEvent(@Path("eventId") long eventId);

    @GET("AppEvent/{eventId}")
    Observable<Event> getEventDetails(@Path("eventId") long eventId);
    // end events

    /**
     * Store
     */
    @GET("Store/Search/Popular")
    Observable<List<App>> getPopularSearches(
            @Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    /**
     * Store calls identify the device through the UniqueDeviceIdentifier header, whereas the
     * Settings calls put it in the path.
     */
    @GET("Store/Search")
    Observable<List<App>> getSearchesResult(@Header("UniqueDeviceIdentifier")
                                                    String uniqueDeviceIdentifier,
                                            @Query("keywords") String keywords);

    /**
     * Remove and Uninstall are separate endpoints with the same header and path parameters.
     */
    @POST("Store/Remove/{appId}")
    Observable<ResponseBody> removeApp(
            @Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
            @Path("appId") int appId);

    /**
     * The boolean path value is written as true or false, so appId 5 from a search gives
     * Store/Install/5/true.
     */
    @POST("Store/Install/{appId}/{fromSearch}")
    Observable<ResponseBody> installApp(
            @Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
            @Path("appId") int appId,
            @Path("fromSearch") boolean isFromSearch);

    @POST("Store/Uninstall/{appId}")
    Observable<ResponseBody> unInstallApp(
            @Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
            @Path("appId") int appId);

    /**
     * The coordinates go out as the capitalised Longitude and Latitude queries, formatted by their
     * toString, so -0.1278 stays -0.1278.
     */
    @GET("Store/Nearby")
    Observable<List<App>> getNearbyApps(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
                                        @Query("Longitude") double longitude,
                                        @Query("Latitude") double latitude);

    /**
     * Location is PUT with a DeviceLocationModel body and no device header, unlike the other calls
     * in this group.
     */
    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel locationModel);

    // end store

    /**
     * Login
     */
    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String username,
                                               @Field("password") String password,
                                               @Field("grant_type") String grantType,
                                               @Field("role") int role,
                                               @Field("appId") int appId);

    /**
     * Registration is form-encoded like login, but it also puts the device identifier in the path.
     * Field keys are sent exactly as cased here: email, Password, AppId.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    Observable<AccessTokenResponseModel> register(
            @Field("email") String email,
            @Field("Password") String password,
            @Field("AppId") int appId,
            @Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    /**
     * Unlike login and register, the refresh call sends a serialized RefreshTokenBody rather than
     * form fields.
     */
    @POST("account/App/RefreshToken")
    Observable<AccessTokenResponseModel> refreshToken(@Body RefreshTokenBody body);
    // end login

    /**
     * File
     */
    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part photo);

    /**
     * convert=true is part of the literal path, so every video upload carries that query.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part photo);

    @Multipart
    @POST("Upload/File")
    Observable<List<UploadedFileModel>> uploadFile(@Part MultipartBody.Part photo);

    /**
     * Audio goes to Upload/Sound, and all four uploads emit a list of UploadedFileModel.
     */
    @Multipart
    @POST("Upload/Sound")
    Observable<List<UploadedFileModel>> uploadAudio(@Part MultipartBody.Part photo);

    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
    // end file

    /**
     * Common
     */
    @GET
    Observable<ResponseBody> getWebPage(@Url String url);

    /**
     * The configuration is fetched by app id in the path.
     */
    @GET("Application/AppConfigV2/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);
    // end common
}
