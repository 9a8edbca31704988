/*
 * Turns push payloads into Android system notifications. A push arrives either as a Bundle or as a
 * Baidu JSON string; the JSON is first rebuilt into a Bundle with the same keys, so both paths go
 * through post(Bundle). That method reads the numeric type: chat messages go through
 * postChatMessage, which counts them as unread and then shows them only after filtering, and every
 * other type goes to the generic show. Shared state is a set of chats to suppress, toggled by
 * registerChat and unregisterChat, a set of message ids already shown, and lazily built icon
 * bitmaps. Tapping either kind of notification opens MenuActivity.
 */
package com.ralvevex.app6424.component.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuActivity;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.chat.ChatMember;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.MemberType;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public final class NotificationHandler {

    private final static String CHAT_MESSAGE_EXTRA = "chatMessage";
    private final static String TYPE_EXTRA = "type";
    private final static String DATA_EXTRA = "alert";
    private final static String ID_EXTRA = "id";

    private static final String CHANNEL = "channel"; // The id of the channel.
    private static final String CHAT = "Chat";

    /**
     * Every chat notification uses this one id, so a new chat message replaces the previous one in
     * the tray.
     */
    private static final int CHAT_NOTIFICATION_ID = 100;
    /**
     * Notification light blinks for 100 ms, then stays off for 3000 ms.
     */
    private static final int LIGHTS_ON_MS = 100;
    private static final int LIGHTS_OFF_MS = 3000;

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final NotificationManager mNotificationManager;
    private Bitmap mGeekAppsLogo;
    private final Context mContext;
    private final AccountManager mAccountManager;
    private final MenuConfigStorage mMenuConfigStorage;
    private final AppConfigStorage mAppConfigStorage;
    private final Gson mGson;
    private final UnreadMessagesConfig mUnreadMessagesConfig;
    private final Uri mDefaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    private Bitmap mLargeAppLogo;

    /**
     * Chat ids whose messages are still counted as unread but not shown. unregisterChat adds an id
     * here and registerChat removes it, so an unregistered chat stays silent until it is
     * registered again.
     */
    private final Set<String> mExcludedChatIds = new HashSet<>();
    /**
     * Ids of chat messages already shown. Nothing here clears it, so this instance never shows a
     * given message id twice.
     */
    private final Set<Integer> mReceivedMessageIds = new HashSet<>();

    public NotificationHandler(Context context, AccountManager accountManager, MenuConfigStorage menuConfigStorage,
                               AppConfigStorage appConfigStorage, Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
        mContext = context;
        mAccountManager = accountManager;
        mMenuConfigStorage = menuConfigStorage;
        mAppConfigStorage = appConfigStorage;
        mGson = gson;
        mUnreadMessagesConfig = unreadMessagesConfig;

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * If the JSON does not parse, the bundle is null and post(Bundle) returns at its null check,
     * so a malformed Baidu push is dropped silently.
     */
    public void post(String pushFromBaidu) {
        Bundle notificationBundle = createBaiduPushBundle(pushFromBaidu);
        Timber.d("post baidu, " + notificationBundle);
        post(notificationBundle);
    }

    public void registerChat(String chatId) {
        mExcludedChatIds.remove(chatId);
    }

    public void unregisterChat(String chatId) {
        mExcludedChatIds.add(chatId);
    }

    public void post(Bundle bundle) {
        Timber.d("post " + bundle);
        if (bundle == null) {
            return;
        }
        // The type must be a numeric string. A missing or non-numeric value makes Integer.parseInt
        // throw NumberFormatException before the switch.
        int type = Integer.parseInt(bundle.getString(TYPE_EXTRA));
        switch (type) {
            case NotificationIds.NEW_CHAT_MESSAGE:
                // On the Baidu path this JSON was written by mGson.toJson in
                // createBaiduPushBundle. A chat message that is absent or cannot be parsed ends up
                // null and is skipped.
                ChatMessage message = parseJsonField(bundle.getString(CHAT_MESSAGE_EXTRA), ChatMessage.class);
                if (message != null) {
                    postChatMessage(message);
                }
                break;
            default:
                // For any other type, the numeric type itself becomes the notification id. A later
                // push of the same type therefore replaces the earlier one, while different types
                // coexist.
                String notificationData = bundle.getString(DATA_EXTRA);
                String id = bundle.getString(ID_EXTRA);
                Timber.d("post notificationId<%d>, data<%s>, id<%s>", type, notificationData, id);
                postDefaultPush(type, notificationData, id);
                break;
        }
    }

    /**
     * Returns null when parsing fails, so callers must handle a missing bundle.
     */
    private Bundle createBaiduPushBundle(String pushFromBaidu) {
        BaiduPushModel pushModel = parseJsonField(pushFromBaidu, BaiduPushModel.class);
        Bundle notificationBundle = null;
        if (pushModel != null) {
            notificationBundle = new Bundle();
            notificationBundle.putString(TYPE_EXTRA, pushModel.type());
            // The chat message is turned back into JSON so that both push sources carry it as a
            // string under the same key, which post(Bundle) can parse in one way.
            notificationBundle.putString(CHAT_MESSAGE_EXTRA, mGson.toJson(pushModel.chatMessage()));
            notificationBundle.putString(DATA_EXTRA, pushModel.data());
            notificationBundle.putString(ID_EXTRA, pushModel.id());
        }
        return notificationBundle;
    }

    /**
     * Builds the generic push notification: the app name is the title and data is the text, shown
     * expanded through BigTextStyle. Tapping it opens MenuActivity with the type, data and id. The
     * notification id is the push type.
     */
    private void show(int notificationId, String data, final String id) {
        // Create/Get notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists reuses the existing channel, so
            // calling this before every notification is harmless. On API 26 and up, a notification
            // with no valid channel is not shown.
            NotificationChannel channel = new NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = createBasicNotification(notificationId)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(mDefaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id));

        // The Kramer variant swaps the small icon and sets its own large icon. This also overrides
        // the generated logo that createBasicNotification sets for id 10.
        if (mAppConfigStorage.isKramerApp()) {
            notificationBuilder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(getKramerLargeIcon());
        }
        mNotificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Decodes the Kramer large drawable from resources on every call; the result is not cached.
     */
    private Bitmap getKramerLargeIcon() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outHeight = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        options.outWidth = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_kramer_notification_large, options);
    }

    /**
     * Any exception from Gson becomes null, so callers treat malformed input and absent data the
     * same way.
     */
    private <T> T parseJsonField(String data, Class<T> type) {
        try {
            return mGson.fromJson(data, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The unread counter goes up before any filtering, so own messages, suppressed chats and
     * disabled notifications are still counted.
     */
    public void postChatMessage(ChatMessage message) {
        mUnreadMessagesConfig.increaseCounter(message.conversationId());
        Account account = mAccountManager.restoreAccount();
        // With no stored account, or with notifications turned off in its settings, the message is
        // counted but never shown.
        boolean swowNotifications = account != null && account.settings().showNotifications();
        if (!message.isOwn() && !mExcludedChatIds.contains(message.conversationId()) && swowNotifications) {
            show(message);
        }
    }

    private void postDefaultPush(int notificationId, String data, String id) {
        show(notificationId, data, id);
    }

    /**
     * Only notification id 10 gets the generated round logo as its large icon. Other ids get none
     * here, which show may still override for the Kramer app.
     */
    private NotificationCompat.Builder createBasicNotification(int notificationId) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        if (notificationId == 10) {
            notificationBuilder.setLargeIcon(geekAppsLogo());
        }
        return notificationBuilder;
    }

    /**
     * Builds the chat notification, with the sender's full name as the title and the message body
     * as the text.
     */
    private void show(ChatMessage message) {
        Timber.d("show, message " + message);
        // The duplicate check comes before anything is drawn, so the same message id arriving
        // again, for example from two push sources, is ignored.
        if (mReceivedMessageIds.contains(message.id())) {
            Timber.d("show, message already has been shown");
            return;
        }
        mReceivedMessageIds.add(message.id());

        ChatMember owner = message.owner();
        // Messages from an ADMIN member show the app logo; any other sender type shows the
        // generated brand-coloured logo.
        Bitmap logo = owner.memberType() == MemberType.ADMIN ? appLogo() : geekAppsLogo();

        // Create/Get notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(owner.fullName())
                .setSmallIcon(R.drawable.ic_message)
                .setLargeIcon(logo)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.body()))
                .setContentText(message.body())
                .setAutoCancel(true)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .setSound(mDefaultSoundUri);
        mNotificationManager.notify(CHAT_NOTIFICATION_ID, builder.build());
    }

    /**
     * Lazily builds a brand-coloured disc, sized as a system large icon, with the Kramer large
     * drawable drawn at its centre. The check is repeated inside the class lock so that only one
     * thread builds the bitmap.
     */
    private Bitmap geekAppsLogo() {
        if (mGeekAppsLogo == null) {
            synchronized (NotificationHandler.class) {
                if (mGeekAppsLogo == null) {
                    int logoHeight = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                    int logoWidth = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);

                    mGeekAppsLogo = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mGeekAppsLogo);

                    // The radius is half of the smaller side. For a 96×64 icon this gives min(48,
                    // 32) = 32, so the circle fits inside the bitmap.
                    int radius = (logoWidth / 2) > (logoHeight / 2) ? (logoHeight / 2) : (logoWidth / 2);
                    Paint pnt = new Paint();
                    pnt.setColor(provideBrandColor());

                    // Below Lollipop the whole bitmap is filled as a square instead of drawing a
                    // circle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawCircle(logoWidth / 2, logoHeight / 2, radius, pnt);
                    } else {
                        canvas.drawRect(0, 0, logoWidth, logoHeight, pnt);
                    }

                    // The inner logo is scaled to 65% of each side. For 64 px, 64 × 0.65 = 41.6
                    // truncates to 41.
                    int fullLogoHeight = (int) (logoHeight * 0.65);
                    int fullLogoWidth = (int) (logoWidth * 0.65);

                    Bitmap geekAppsFullLogo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.ic_kramer_notification_large), fullLogoWidth, fullLogoHeight, false);

                    // Drawing at half the leftover space centres the logo. With a 64 px canvas and
                    // a 41 px logo, the offset is (64 − 41) / 2 = 11.
                    canvas.drawBitmap(geekAppsFullLogo, (canvas.getWidth() - geekAppsFullLogo.getWidth()) / 2,
                            (canvas.getHeight() - geekAppsFullLogo.getHeight()) / 2, null);
                }
            }
        }
        return mGeekAppsLogo;
    }

    private Intent pushNotificationContentIntent(int notificationId, String data, String id) {
        Intent intent = new Intent(mContext, MenuActivity.class);
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id));
        // CLEAR_TOP closes any activities above an existing MenuActivity, so the tap lands on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private PendingIntent pushNotificationContentPendingIntent(int notificationId, String data, String id) {
        Intent intent = pushNotificationContentIntent(notificationId, data, id);
        // Each push type has its own request code, its notification id, and an earlier intent of the
        // same type is cancelled so the tap opens the latest extras.
        // FLAG_ONE_SHOT lets the intent fire only once.
        return PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * The action lets MenuActivity tell a chat tap apart from a generic push tap. The message
     * travels under the public NotificationExtras key, not under the private "chatMessage" bundle
     * key.
     */
    private Intent chatNotificationContentIntent(ChatMessage message) {
        Intent intent = new Intent(mContext, MenuActivity.class);
        intent.setAction(NotificationActions.ACTION_CHAT_NOTIFICATION_OPENED);
        intent.putExtra(NotificationExtras.CHAT_MESSAGE_EXTRA, message);
        return intent;
    }

    /**
     * A fixed request code 0 with FLAG_CANCEL_CURRENT means each new chat notification cancels the
     * previous chat PendingIntent. Tapping therefore opens the latest message, which matches the
     * single CHAT_NOTIFICATION_ID.
     */
    private PendingIntent chatNotificationContentPendingIntent(ChatMessage message) {
        Intent intent = chatNotificationContentIntent(message);
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Decoded once, on first use, and reused for every later admin chat notification.
     */
    private Bitmap appLogo() {
        if (mLargeAppLogo == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            options.outWidth = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            mLargeAppLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo, options);
        }
        return mLargeAppLogo;
    }

    /**
     * Uses the colour from the stored menu config when one exists, and otherwise falls back to the
     * app's colorPrimary resource.
     */
    private int provideBrandColor() {
        Timber.d("provideBrandColor");
        int resultColor;
        MenuConfig menuConfig = mMenuConfigStorage.menuConfig();
        if (menuConfig != null) {
            resultColor = menuConfig.parsedColor();
        } else {
            resultColor = mContext.getResources().getColor(R.color.colorPrimary);
        }
        return resultColor;
    }

    /**
     * JSON shape of a Baidu push. Its field names are the same constants as the Bundle keys, so
     * each field copies directly into the bundle. The type stays a String here and is only parsed
     * to an int in post(Bundle).
     */
    private static class BaiduPushModel {

        @SerializedName(TYPE_EXTRA)
        String mType;

        @SerializedName(CHAT_MESSAGE_EXTRA)
        ChatMessage mChatMessage;

        @SerializedName(DATA_EXTRA)
        String mData;

        @SerializedName(ID_EXTRA)
        String mId;

        public String type() {
            return mType;
        }

        public ChatMessage chatMessage() {
            return mChatMessage;
        }

        public String data() {
            return mData;
        }

        public String id() {
            return mId;
        }

        @Override
        public String toString() {
            return BaiduPushModel.class.getSimpleName() + ", type<" + mType
                    + ">, chatMessage<" + mChatMessage + ">, data<" + mData + ">, id<" + mId + ">";
        }
    }
}
